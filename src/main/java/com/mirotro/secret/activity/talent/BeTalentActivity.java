/*
 * Shows a screen with two swipeable tabs, each backed by a fragment, and a back button that closes
 * it. onCreate sets the layout first because initTabs and initListeners look views up in it.
 * initTabs pairs getTitles with getFragments by index. initListeners records the top header's
 * measured height in headerHeight, which applyTopPadding then passes to the rule dialog.
 */
package com.mirotro.secret.activity.talent;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.mirotro.secret.R;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.dialog.TalentRuleDialog;
import app.talent.apply.BeTalentFragment;
import app.talent.apply.TalentInfoFragment;

import java.util.ArrayList;

@Route(path = "/app/talent/BeTalentActivity")
public class BeTalentActivity extends NetworkAwareActivity {

    /**
     * Stays 0 until a layout pass has measured the header, and applyTopPadding treats 0 as not yet
     * known.
     */
    public int headerHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_betalent_layout);

        initTabs();
        initListeners();
    }

    /**
     * Builds new fragment instances on each call, and their order must match getTitles, so the
     * first fragment gets the first title.
     */
    public final ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new TalentInfoFragment());
        fragments.add(new BeTalentFragment());
        return fragments;
    }

    public final String[] getTitles() {
        return new String[]{"个人", "企业"};
    }

    public final void initListeners() {
        View topHeader = findViewById(R.id.top_header);
        // The listener is never removed, so headerHeight is refreshed on every layout pass and not
        // only the first.
        topHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerHeight = topHeader.getHeight();
            }
        });

        findViewById(R.id.back_finish).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });
    }

    public final void initTabs() {
        SlidingTabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.vp_list);
        tabLayout.setViewPager(viewPager, getTitles(), this, getFragments());
        // A limit equal to the title count (2) keeps both pages alive off screen, so switching
        // tabs does not rebuild either one.
        viewPager.setOffscreenPageLimit(getTitles().length);
    }

    public void applyTopPadding() {
        // Opens the dialog only once a nonzero header height has been measured.
        if (0 != headerHeight) {
            TalentRuleDialog.showWithHeight(this, headerHeight);
        }
    }

}
