/* Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview), in the four-index form the app calls. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Indices chosen on the levels 1 to 3; options4 is always 0 (no fourth level). */
    void onOptionsSelect(int options1, int options2, int options3, int options4, View v);
}
