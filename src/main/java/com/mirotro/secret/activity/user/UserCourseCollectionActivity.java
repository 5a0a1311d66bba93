/*
 * Hosts the course collection list under a title bar reading "收藏". onCreate applies the immersive
 * bar setup, inflates the layout, sets the title and then places a StudyCollectionFragment into
 * the video container.
 */
package com.mirotro.secret.activity.user;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;

import app.study.StudyCollectionFragment;

/**
 * 用户课程收藏页面
 */
@Route(path = "/app/user/UserCourseCollectionActivity")
public class UserCourseCollectionActivity extends NetworkAwareActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_user_course_collection);

        initViews();
    }

    public final void initViews() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle("收藏");

        // The fragment manager restores its fragments when the activity is recreated, so this null
        // check keeps a second StudyCollectionFragment from being added over the restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_video_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_video_container, new StudyCollectionFragment())
                    .commit();
        }


    }


}
