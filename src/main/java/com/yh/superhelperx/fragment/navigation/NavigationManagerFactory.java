/*
 * Builds navigators that callers reach only through the NavigationManager type. Platform fragments
 * go in an AppActivity container, androidx fragments go in an AppV4Activity container, and
 * ViewPager pages are managed through the support FragmentManager.
 */
package com.yh.superhelperx.fragment.navigation;

import android.app.Fragment;

import androidx.viewpager.widget.ViewPager;

import com.yh.superhelperx.Activity.AppActivity;
import com.yh.superhelperx.Activity.AppV4Activity;

/**
 * 导航管理类工厂
 */
public final class NavigationManagerFactory {

    private NavigationManagerFactory() {
    }

    public static NavigationManager<Fragment> create(AppActivity appActivity, int containerId) {
        return new FrameworkNavigationManager(appActivity, containerId);
    }

    public static NavigationManager<androidx.fragment.app.Fragment> createV4(AppV4Activity appActivity, int containerId) {
        return new SupportNavigationManager(appActivity, containerId);
    }

    public static NavigationManager<androidx.fragment.app.Fragment> createV4Pager(AppV4Activity appActivity, ViewPager viewPager) {
        return new ViewPagerNavigationManager(appActivity, viewPager);
    }

}
