/*
 * Sets up a screen on the network-aware base activity: onCreate applies the immersion bar,
 * inflates its layout, then runs view, listener and data setup in that order.
 */
package com.mirotro.secret.activity.report;

import android.os.Bundle;

import app.base.NetworkAwareActivity;

public class ReportCourseActivity extends NetworkAwareActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(2131427390);
        initViews();
        initListeners();
        loadData();
    }
    public final void initViews(){}

    public final void initListeners() {
    }

    public final void loadData() {
    }
}
