/* Stand-in for StickyDecoration's PowerGroupListener (com.gavin.com.library.listener): the group of each item and
 * the header view of a group. */
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    /** Items in a row with the same name form a group; null means no group. */
    String getGroupName(int position);

    /** The header of the group whose first item is at position. */
    View getGroupView(int position);
}
