/*
 * Shows a pager that holds an optional short video page followed by a course detail page. When
 * created, it records a course click through the API. It holds a full wake lock while resumed. It
 * listens on EventBus for messages that switch pages or restyle the system bars. The detail page
 * is always last: it is at index 1 when fromShotVideo is true and at index 0 otherwise. Activity
 * results, the back key and swipe-back handling all depend on that position.
 */
package com.mirotro.secret.activity.txvideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.study.ReqBuyCourseById;

import app.base.NetworkAwareActivity;
import app.course.detail.CourseDetailFragment;
import app.shot.play.ui.ShotVideoFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/app/user/ShotView2CourseActivity")
public class ShotView2CourseActivity extends NetworkAwareActivity {


    public ViewPager viewPager;

    /**
     * Filled in onCreate before initViewPager, and the adapter reads this list directly, so its
     * order defines the pages.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Autowired
    public long prushId;

    @Autowired
    public long courseId;

    @Autowired
    public boolean fromShotVideo;

    @Autowired
    public String fromPageType;

    /**
     * Stays null if no PowerManager is available. It is acquired in onResume and released in
     * onPause, so it is held only while the screen is in front.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * Points at the last page and receives forwarded activity results.
     */
    public CourseDetailFragment courseDetailFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // getChildCount counts the page views attached to the pager. With two pages, results reach
        // the detail fragment only while it is the current page. With a single page, they always
        // do.
        if(viewPager.getChildCount() == 2){
            if(viewPager.getCurrentItem() == 1){
                courseDetailFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        else if(viewPager.getChildCount() == 1){
            courseDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records the click; the success callback adds nothing beyond the base callback.
        ApiHelper.post()
                .courseClickRecord(new ReqBuyCourseById(courseId))
                .compose(SchedulerTransformer.<String>transformer(this))
                .subscribe(new RetrofitCallback<String>(){
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                    }
                });

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }
        setContentView(R.layout.activity_shot_view_2_course);
        mImmersionBar.transparentStatusBar().init();
        // register for MessageEvent callbacks
        EventBus.getDefault().register(this);
        // With fromShotVideo true, the list becomes [video, detail]; with false it is just
        // [detail].
        if (fromShotVideo){
            fragments.add(ShotVideoFragment.newInstance(prushId));
        }
        fragments.add(courseDetailFragment = CourseDetailFragment.newInstance(courseId, fromShotVideo, fromPageType));
        initViewPager();
    }

    @Override
    public void onDestroy() {
        // Unregisters the registration made in onCreate so that EventBus stops delivering events
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the detail page of a two-page pager, back returns to the video page instead of
        // leaving. With one page the current item is 0, so back falls through.
        if(keyCode == KeyEvent.KEYCODE_BACK && viewPager.getCurrentItem() == 1){
            viewPager.setCurrentItem(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // Actions other than these four are ignored.
        switch (messageEvent.getAction()) {
            case "jump_to_coursedetail":
                viewPager.setCurrentItem(1);
                break;
            case "courseDetail_back":
                viewPager.setCurrentItem(0);
                break;
            case "change_titlebar_to_white":
                // reset first clears earlier settings, such as the dark status font from the black
                // case. The black case does not reset, so earlier settings persist there.
                mImmersionBar.reset()
                        .transparentStatusBar()
                        .navigationBarColor("#ffffff")
                        .navigationBarDarkIcon(true).init();
                break;
            case "change_titlebar_to_black":
                mImmersionBar.transparentStatusBar()
                        .statusBarDarkFont(true)
                        .navigationBarColor("#ffffff")
                        .navigationBarDarkIcon(true)
                        .init();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @SuppressLint("WakelockTimeout")
    @Override
    public void onResume() {
        super.onResume();
        if (wakeLock != null) {
            // Acquired with no timeout, and it is released again by onPause.
            wakeLock.acquire();
        }
    }

    public final void initViewPager() {
        viewPager = findViewById(R.id.view_pager);
        // behavior 1: only the current fragment is resumed
        FragmentStatePagerAdapter adapter =
                new FragmentStatePagerAdapter(getSupportFragmentManager(), 1) {
                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public Fragment getItem(int position) {
                        // Returns the prebuilt instances from the list rather than creating new
                        // ones.
                        return fragments.get(position);
                    }


                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        super.destroyItem(container, position, object);
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return null;
                    }

                };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The base activity's swipe-back gesture is on only for page 0 and is switched off
                // on the detail page.
                if (position == 0) {
                    setSwipeBackEnable(true);
                } else {
                    setSwipeBackEnable(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
