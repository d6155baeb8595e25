/*
 * Shows registered androidx fragments as pages of a ViewPager through a FragmentPagerAdapter that
 * uses the activity's support FragmentManager. The class-keyed map fixes page order.
 * notifyDataSetChanged copies its keys into fragmentClasses and its values into fragments, then
 * tells the adapter to refresh. Every show variant ends in setCurrentItem; the page-change
 * listener, not load, records the current fragment and fires the callback. A class registered
 * without an instance is created by the adapter's getItem when the pager first needs that page.
 */
package com.yh.superhelperx.fragment.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yh.superhelperx.Activity.AppV4Activity;
import com.yh.superhelperx.sign.SignChecker;
import com.yh.superhelperx.util.UtilInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航管理类
 */
class ViewPagerNavigationManager extends NavigationManager<Fragment> {
    /**
     * Parallel to fragments index by index; getItem uses it to create missing pages, and getItemId
     * uses it to give each class a stable id.
     */
    protected List<Class<?>> fragmentClasses = new ArrayList<Class<?>>();
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private Fragment currentFragment;
    private NavigationAdapter adapter;

    public ViewPagerNavigationManager(AppV4Activity appV4Activity, ViewPager viewPager) {
        // Only when SignChecker.check(this) returns true are the pager, manager and adapter set
        // up.
        if (SignChecker.check(this)) {
            this.viewPager = viewPager;
            this.fragmentManager = appV4Activity.getSupportFragmentManager();
            adapter = new NavigationAdapter(fragmentManager);
            viewPager.setAdapter(adapter);
            this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // The selected page's fragment is read from the list at that position.
                        // Exceptions from the callback, including one raised when no callback is
                        // set, are swallowed.
                        currentFragment = fragments.get(position);
                        callBack.onNavigationChange(currentFragment, position);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public NavigationManager<Fragment> addFragment(Class... clazzes) {
        for (int i = 0; i < clazzes.length; i++) {
            try {
                // A class already present keeps its position and any instance it holds.
                if (!fragmentsByClass.containsKey(clazzes[i])) fragmentsByClass.put(clazzes[i], null);
            } catch (Exception e) {
            }
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public NavigationManager<Fragment> addFragment(Fragment... fragments) {
        for (int i = 0; i < fragments.length; i++) {
            try {
                // A second instance of the same class takes the first one's position. Once the
                // list is rebuilt, getItemPosition finds the old instance missing and reports
                // POSITION_NONE for it.
                fragmentsByClass.put(fragments[i].getClass(), fragments[i]);
            } catch (Exception e) {
            }
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public void show(Class<? extends Fragment> clazz) {
        if (fragmentsByClass.containsKey(clazz)) {
            // The class is only located by its index here; if it has no instance yet, getItem
            // creates one when the pager reaches that page.
            show(fragmentClasses.indexOf(clazz));
        } else {
            try {
                // An unknown class is created now and appended, so with A and B registered,
                // show(C.class) selects page 2.
                fragmentsByClass.put(clazz, UtilInstance.Instance(clazz));
                notifyDataSetChanged();
                show(fragmentClasses.indexOf(clazz));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean show(Bundle bundle) {
        boolean success = false;
        if (bundle != null) {
            currentFragment = fragmentManager.getFragment(bundle, "cf");
            success = currentFragment != null;
        }
        if (success) show(currentFragment);
        return success;
    }

    @Override
    public void show(Fragment fragment) {
        if (fragments.contains(fragment)) {
            // The index is looked up in the current list, which mirrors the map's value order.
            show(fragments.indexOf(fragment));
        } else {
            try {
                fragmentsByClass.put(fragment.getClass(), fragment);
                notifyDataSetChanged();
                // The fragment replaces any same-class entry, keeping that entry's position, or is
                // appended; its index is read after the rebuild.
                show(fragments.indexOf(fragment));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void show(int index) {
        try {
            // Changing the page leads to onPageSelected, which updates currentFragment and calls
            // the callback; exceptions are swallowed.
            viewPager.setCurrentItem(index);
        } catch (Exception e) {
        }
    }

    @Override
    protected void load(Fragment fragment) throws Exception {

    }

    @Override
    public void remove(Class... clazzes) {
        for (int i = 0; i < clazzes.length; i++) {
            try {
                fragmentsByClass.remove(clazzes[i]);
            } catch (Exception e) {
            }
        }
        // Pages are keyed by class, so the adapter drops the pages of removed classes and moves the
        // others to their new positions.
        notifyDataSetChanged();
    }

    @Override
    protected void notifyDataSetChanged() {
        fragmentClasses.clear();
        fragments.clear();
        fragmentClasses.addAll(fragmentsByClass.keySet());
        fragments.addAll(fragmentsByClass.values());
        // The adapter is told only after both lists are rebuilt, because getCount, getItemId and
        // getItemPosition read them.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setOnNavigationChangeCallBack(OnNavigationChangeCallBack<Fragment> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        try {
            // Stores the page fragment last selected or restored under "cf" for show(Bundle);
            // failures are ignored.
            fragmentManager.putFragment(bundle, "cf", currentFragment);
        } catch (Exception e) {
        }
    }

    private class NavigationAdapter extends FragmentPagerAdapter {

        public NavigationAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // With classes A and B and B not yet created, getItem(1) creates b, stores it under B
            // and puts it at list index 1.
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                try {
                    Class<?> clazz = fragmentClasses.get(position);
                    fragment = (Fragment) UtilInstance.Instance(clazz);
                    fragmentsByClass.put(clazz, fragment);
                    // Replacing the entry in place keeps fragments aligned with fragmentClasses
                    // without a full rebuild.
                    fragments.remove(position);
                    fragments.add(position, fragment);
                } catch (Exception e) {
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // The id comes from the class, so FragmentPagerAdapter tags each page by class rather
            // than by position. A page that shifts after a removal keeps its id and its existing
            // fragment.
            return fragmentClasses.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // A fragment still in the list reports its current position; one that was removed or
            // replaced gets POSITION_NONE, so the pager drops it.
            int position = fragments.indexOf(object);
            return position < 0 ? POSITION_NONE : position;
        }

    }
}
