package com.mirotro.secret.commonlibs.thirdparty.bigpic;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mirotro.secret.commonlibs.R;

import app.base.NetworkAwareActivity;
import app.swipe.SwipeCloseHelper;
import app.viewer.FragmentListAdapter;
import app.viewer.LabelItem;
import app.viewer.PictureFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图。Full-screen pages of the images in the "list" extra (one LabelItem each, its label the
 * image URL), opened at "position". Each page is a PictureFragment (zoom, GIF, censorship check,
 * long-press save); a tap closes, and so does dragging the picture down.
 */
public class ShowPictureActivity extends NetworkAwareActivity {

    public ArrayList<LabelItem> labels = new ArrayList<>();
    public int position;

    public View rootView;
    public ViewPager viewPager;
    public TextView indicatorText;
    public SwipeCloseHelper swipeCloseHelper;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.transparentStatusBar().statusBarDarkFont(false).init();
        setContentView(R.layout.activity_show_picture);
        // Sideways drags page between pictures, so they must not start the swipe-back.
        setSwipeBackEnable(false);

        Serializable list = getIntent().getSerializableExtra("list");
        if (list instanceof ArrayList) {
            labels = (ArrayList<LabelItem>) list;
        }
        if (labels.isEmpty()) {
            finish();
            return;
        }
        position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), labels.size() - 1));
        initViews();
    }

    public final void initViews() {
        rootView = findViewById(R.id.rl_root);
        viewPager = findViewById(R.id.view_pager);
        indicatorText = findViewById(R.id.indicator);

        List<Fragment> fragments = new ArrayList<>();
        for (LabelItem label : labels) {
            fragments.add(PictureFragment.Companion.newInstance(label));
        }
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndicator(index);
            }
        });
        viewPager.setCurrentItem(position);
        showIndicator(position);

        // Dragging down moves and shrinks the pager while the black background fades; far enough
        // closes the screen, otherwise the picture springs back.
        swipeCloseHelper = new SwipeCloseHelper(this);
        swipeCloseHelper.setViews(rootView, viewPager);
    }

    /**
     * "2/5" over the pictures; hidden when there is only one.
     */
    public final void showIndicator(int index) {
        position = index;
        if (labels.size() > 1) {
            indicatorText.setVisibility(View.VISIBLE);
            indicatorText.setText((index + 1) + "/" + labels.size());
        } else {
            indicatorText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeCloseHelper != null && swipeCloseHelper.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        goBackAlpha();
    }
}
