/*
 * Fragment with no logic beyond a factory and a layout id, so everything it shows comes from the
 * VIP course info layout.
 */
package app.course.vip;

import com.tencent.liteav.demo.play.R;

import app.fragment.LazyFragment;

public class CourseVipInfoFragment extends LazyFragment {

    public static CourseVipInfoFragment newInstance() {
        return new CourseVipInfoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_vip_info;
    }
}
