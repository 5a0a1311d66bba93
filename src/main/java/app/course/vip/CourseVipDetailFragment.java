/*
 * Fragment with no logic beyond a factory and a layout id, so everything it shows comes from the
 * VIP course detail layout.
 */
package app.course.vip;

import com.tencent.liteav.demo.play.R;

import app.fragment.LazyFragment;

public class CourseVipDetailFragment extends LazyFragment {

    public static CourseVipDetailFragment newInstance() {
        return new CourseVipDetailFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_vip_detail;
    }
}
