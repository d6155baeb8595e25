/*
 * Helpers the tests use to type into and read from screens built under Robolectric: text fields by
 * id, rows of a RecyclerView, the newest dialog and toast, and the next screen a screen started.
 * Each lookup casts or dereferences what it finds, so an id that is absent or of another view type
 * makes the test throw instead of returning null.
 */
package com.peldera.easecampus.main.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldera.easecampus.AppHost;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What the "mine" tests do with the screens: type, read. */
final class Screens {

    private Screens() {
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The row at the position of a list on the screen. */
    static View item(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));  // a frame: the list lays out its rows
        AppHost.settle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be on screen after the frame and settle above.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(RecyclerView list, int position, int id) {
        return item(list, position).findViewById(id);
    }

    static View dialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView().findViewById(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String started(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call gives
        // the screen started after it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
