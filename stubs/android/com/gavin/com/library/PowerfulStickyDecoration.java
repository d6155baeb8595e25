/* Stand-in for StickyDecoration's PowerfulStickyDecoration (com.gavin.com.library): draws each group's header view
 * above the group's first item, and keeps the header of the top group pinned to the top of the list. */
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.PowerGroupListener;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener listener;
    private final SparseArray<View> headers = new SparseArray<>();

    private PowerfulStickyDecoration(PowerGroupListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private final PowerGroupListener listener;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(listener);
        }
    }

    private boolean sameGroup(String name, int position) {
        return position >= 0 && name.equals(listener.getGroupName(position));
    }

    /** The header of the group starting at position, laid out width px wide. */
    private View header(int position, int width) {
        View view = headers.get(position);
        if (view == null || view.getWidth() != width) {
            if (view == null) headers.put(position, view = listener.getGroupView(position));
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, width, view.getMeasuredHeight());
        }
        return view;
    }

    private static int width(RecyclerView parent) {
        return Math.max(0, parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        String name = listener.getGroupName(position);
        // Here the offset is the measured height of the header view, whereas the library uses a
        // fixed group height set through its builder's setGroupHeight.
        if (name != null && !sameGroup(name, position - 1)) outRect.top = header(position, width(parent)).getMeasuredHeight();
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            String name = listener.getGroupName(position);
            if (name == null) continue;
            boolean first = !sameGroup(name, position - 1);
            if (i > 0 && !first) continue;
            int start = position;
            while (sameGroup(name, start - 1)) start--;
            View header = header(start, width(parent));
            int height = header.getMeasuredHeight(), top = child.getTop() - height;
            if (i == 0) {
                top = Math.max(parent.getPaddingTop(), top);
                if (position + 1 < count && !sameGroup(name, position + 1)) top = Math.min(top, child.getBottom() - height);
            }
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }
}
