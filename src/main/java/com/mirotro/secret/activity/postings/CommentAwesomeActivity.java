/*
 * Shows a two-tab screen of comment notices and thumb-up notices, with one fragment per tab in a
 * ViewPager. The launch counts commentCount and thumbUpCount pick the opening tab and set an
 * unread badge on each tab. An event-bus subscription is registered in onCreate and unregistered
 * in onDestroy. While registered, it hides a tab's badge on the main thread when a matching read
 * action is posted.
 */
package com.mirotro.secret.activity.postings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.postings.ui.AwesomeNoticeFragment;
import app.postings.ui.CommentListFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论点赞提醒
 */
@Route(path = "/app/postings/CommentAwesomeActivity")
public class CommentAwesomeActivity extends NetworkAwareActivity {

    public SlidingTabLayout tabLayout;
    @Autowired
    public long commentCount;
    @Autowired
    public long thumbUpCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_comment_awesome);
        //注册到事件主线
        EventBus.getDefault().register(this);
        // initViews reads commentCount and thumbUpCount, so both fields must already hold the
        // intent values when onCreate reaches this call.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册事件主线
        EventBus.getDefault().unregister(this);
    }

    public final void initViews() {
        findViewById(R.id.iv_left).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });
        tabLayout = (SlidingTabLayout) findViewById(R.id.tl_tabs);
        ViewPager viewPager = findViewById(R.id.view_pager);
        String[] titles = {"评论", "点赞"};
        // The fragment order must match the titles: index 0 is comments and index 1 is thumb-ups,
        // the same indexes that showMsg and getMsgView use below.
        tabLayout.setViewPager(viewPager, titles, this, createFragments());

        // Comments take priority when both counts are positive, e.g. 3 comments and 5 thumb-ups
        // open tab 0. With both counts at 0, no tab is chosen here.
        if (commentCount > 0) {
            tabLayout.setCurrentTab(0);
        } else if (thumbUpCount > 0) {
            tabLayout.setCurrentTab(1);
        }

        // Badges are set separately from the tab choice, so both tabs can show a count at the same
        // time.
        if (commentCount > 0) {
            showCommentMsg(commentCount);
        }
        if (thumbUpCount > 0) {
            showAwesomeMsg(thumbUpCount);
        }
    }

    public final ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new CommentListFragment());
        mFragments.add(new AwesomeNoticeFragment());
        return mFragments;
    }

    public final void showCommentMsg(long CommentCount) {
        tabLayout.showMsg(0, (int) CommentCount);
    }

    public final void showAwesomeMsg(long CommentCount) {
        tabLayout.showMsg(1, (int) CommentCount);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any action other than the two read actions falls through the switch and changes nothing.
        switch (event.getAction()) {
            case "ACTION_READ_COMMENT":
                tabLayout.getMsgView(0).setVisibility(View.GONE);
                break;
            case "ACTION_READ_AWESOME":
                tabLayout.getMsgView(1).setVisibility(View.GONE);
                break;
        }
    }
}
