/*
 * Adapts a title and two icon ids to the tab library's CustomTabEntity interface, so a tab bar can
 * ask each tab for its text and its selected and unselected images. The values are given at
 * construction but remain public and can be changed afterward.
 */
package com.mirotro.secret.commonlibs.dao.model.common.tablayout;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * TabLayout自定义标签项
 */
public class TabEntityCustom implements CustomTabEntity {

    public String titleStr;
    public int tabSelectedIconId;
    public int tabUnSelectedIconId;

    public TabEntityCustom(String titleStr, int tabSelectedIconId, int tabUnSelectedIconId) {
        this.titleStr = titleStr;
        this.tabSelectedIconId = tabSelectedIconId;
        this.tabUnSelectedIconId = tabUnSelectedIconId;
    }

    @Override
    public int getTabSelectedIcon() {
        return tabSelectedIconId;
    }

    @Override
    public String getTabTitle() {
        return titleStr;
    }

    @Override
    public int getTabUnselectedIcon() {
        return tabUnSelectedIconId;
    }
}
