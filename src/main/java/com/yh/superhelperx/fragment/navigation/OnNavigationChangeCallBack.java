/*
 * Tells a listener which fragment is now shown and its index in the navigator's order.
 */
package com.yh.superhelperx.fragment.navigation;

public interface OnNavigationChangeCallBack<T> {
    void onNavigationChange(T fragment, int index);
}
