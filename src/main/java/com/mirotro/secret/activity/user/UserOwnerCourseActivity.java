/*
 * Hosts a StudyOwnerFragment, created with newInstance, under a title bar in the R.id.root_layout
 * container. initViews sets the title and adds the fragment only when the container holds none.
 * When the activity is recreated, the restored fragment is reused instead of a second one being
 * added on top.
 */
package com.mirotro.secret.activity.user;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.study.StudyOwnerFragment;

@Route(path = "/app/user/UserOwnerCourseActivity")
public class UserOwnerCourseActivity extends NetworkAwareActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.user_activity_owner_course);
        initViews();
    }

    public final void initViews() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle("拥有课程");

        // Skipped after recreation because the restored fragment already occupies the container.
        if (getSupportFragmentManager().findFragmentById(R.id.root_layout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.root_layout, StudyOwnerFragment.newInstance()).commit();
        }
    }


}
