package com.peldera.easecampus.main.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldera.easecampus.AppHost;

import java.util.ArrayList;
import java.util.List;

/** Reading and tapping the rows of the schedule area's lists. */
final class Rows {

    private Rows() {
    }

    /** The text of the view with that id in each row shown, in order. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows laid out as children are read, so rows off screen are left out; a row without
        // a view of that id fails with NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /** Taps the view with that id in the row at the position and settles. */
    static void tap(RecyclerView list, int position, int id) {
        // The holder is null for a position not laid out, and the tap then throws.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        AppHost.settle();
    }
}
