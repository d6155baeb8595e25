/*
 * Shows one androidx fragment at a time in a container view of an AppV4Activity, using its support
 * FragmentManager. Fragments are registered by class or by instance in the inherited class-keyed
 * map, whose insertion order gives their indices. notifyDataSetChanged copies the map values into
 * the fragments list after each change. Each show path resolves a fragment, creating one when a
 * class has no instance, and ends in load. load hides all held fragments, shows or adds the
 * target, fires the callback and stores it as current, and onSaveInstanceState and show(Bundle)
 * save and restore that fragment under "cf".
 */
package com.yh.superhelperx.fragment.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yh.superhelperx.Activity.AppV4Activity;
import com.yh.superhelperx.sign.SignChecker;
import com.yh.superhelperx.util.UtilInstance;

import java.util.ArrayList;

/**
 * 导航管理类
 */
class SupportNavigationManager extends NavigationManager<Fragment> {
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * Holds the fragment most recently loaded or restored, which is what onSaveInstanceState
     * writes to the Bundle.
     */
    private Fragment currentFragment;

    public SupportNavigationManager(AppV4Activity appV4Activity, int containerId) {
        // When SignChecker.check(this) returns false, fragmentManager remains null and containerId
        // 0, so later transactions fail.
        if (SignChecker.check(this)) {
            fragmentManager = appV4Activity.getSupportFragmentManager();
            this.containerId = containerId;
        }
    }

    @Override
    public NavigationManager<Fragment> addFragment(Class... clazzes) {
        // An unknown class gets a null placeholder that keeps its position until show creates the
        // instance.
        for (int i = 0; i < clazzes.length; i++) {
            try {
                // An already known class keeps its position and any instance held for it.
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
                // Keyed by runtime class, so a second instance of the same class replaces the
                // first, which is removed.
                Fragment old = fragmentsByClass.put(fragments[i].getClass(), fragments[i]);
                // The old instance of that class is removed at once through a separate
                // transaction.
                if (old != null && old != fragments[i]) fragmentManager.beginTransaction().remove(old).commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public void show(Class<? extends Fragment> clazz) {
        // An exception while creating the instance is swallowed, so cf stays null; load then
        // throws and its stack trace is printed.
        Fragment cf = null;
        try {
            // Whether the class is absent or held with a null placeholder, a new instance is
            // stored and the list rebuilt. Example: with A and B registered by class,
            // show(A.class) yields fragments [a, null] and callback index 0.
            if (fragmentsByClass.containsKey(clazz)) {
                Fragment fragment = fragmentsByClass.get(clazz);
                if (fragment != null) {
                    cf = fragment;
                } else {
                    fragment = UtilInstance.Instance(clazz);
                    fragmentsByClass.put(clazz, fragment);
                    cf = fragment;
                    notifyDataSetChanged();
                }
            } else {
                Fragment fragment = UtilInstance.Instance(clazz);
                fragmentsByClass.put(clazz, fragment);
                cf = fragment;
                notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
        try {
            load(cf);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean show(Bundle bundle) {
        boolean success = false;
        if (bundle != null) {
            // Returns false without showing anything when the Bundle is null or holds no fragment
            // under "cf".
            currentFragment = fragmentManager.getFragment(bundle, "cf");
            success = currentFragment != null;
        }
        // Going through show(Fragment) registers the restored instance; if its class was added
        // earlier, it takes that class's slot.
        if (success) show(currentFragment);
        return success;
    }

    @Override
    public void show(Fragment fragment) {
        try {
            // Compares by instance, so a new instance of a known class replaces the old one while
            // keeping its position; the old one is removed.
            if (!fragmentsByClass.containsValue(fragment)) {
                Fragment old = fragmentsByClass.put(fragment.getClass(), fragment);
                if (old != null) fragmentManager.beginTransaction().remove(old).commitAllowingStateLoss();
                notifyDataSetChanged();
            }
            load(fragment);
        } catch (Exception e) {
        }
    }

    @Override
    public void show(int index) {
        // The keys are copied in insertion order and indexed: with keys A, B, C, show(1) calls
        // show(B.class). An index out of range throws here uncaught.
        show((Class) new ArrayList<Class<?>>(fragmentsByClass.keySet()).get(index));
    }

    @Override
    protected void load(Fragment fragment) throws Exception {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every non-null fragment first, including the target, and then showing the target
        // in the same transaction leaves only the target visible.
        for (Fragment f : fragmentsByClass.values()) {
            if (f != null) {
                transaction.hide(f);
            }
        }
        // isAdded decides between a plain show and adding the fragment into containerId.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment).show(fragment);
        }
        // This commit is scheduled and is permitted even after the activity state has been saved.
        transaction.commitAllowingStateLoss();
        try {
            // fragments.indexOf gives the fragment's position in key order. A callback that
            // throws, or a missing callback, has its exception swallowed.
            callBack.onNavigationChange(fragment, fragments.indexOf(fragment));
        } catch (Exception e) {
        }
        currentFragment = fragment;
    }

    @Override
    public void remove(Class... clazzes) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < clazzes.length; i++) {
            try {
                // Removal is queued; map and list drop the entry at once, before the commit. A class
                // never shown has no fragment to remove.
                if (fragmentsByClass.get(clazzes[i]) != null) transaction.remove(fragmentsByClass.get(clazzes[i]));
                fragmentsByClass.remove(clazzes[i]);
                notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
        // A single commit carries every removal queued in the loop.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void notifyDataSetChanged() {
        // Keeping the null placeholders keeps list positions equal to key positions.
        fragments.clear();
        fragments.addAll(fragmentsByClass.values());
    }

    @Override
    public void setOnNavigationChangeCallBack(OnNavigationChangeCallBack<Fragment> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        try {
            // Saves the current fragment reference under "cf" for show(Bundle); exceptions are
            // ignored.
            fragmentManager.putFragment(bundle, "cf", currentFragment);
        } catch (Exception e) {
        }
    }

}
