/*
 * Fragment with no logic beyond a factory and a layout id, so everything it shows comes from the
 * VIP course rule layout.
 */
package app.course.vip;

import com.tencent.liteav.demo.play.R;

import app.fragment.LazyFragment;

public class CourseVipRuleFragment extends LazyFragment {

    public static CourseVipRuleFragment newInstance() {
        return new CourseVipRuleFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_vip_rule;
    }
}
