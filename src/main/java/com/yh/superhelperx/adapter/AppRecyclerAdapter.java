/*
 * A RecyclerView adapter for rows of mixed types. addItemHolder puts an Item class and a
 * ViewHolder class at the same index of two lists, and that index is the view type.
 * getItemViewType looks up each row's class. onCreateViewHolder builds the paired holder by
 * reflection inside a full-width FrameLayout, inflates its layout, scales it and fills its bound
 * fields. onBindViewHolder then hands the row to load. A pair must be added before rows of that
 * class are shown.
 */
package com.yh.superhelperx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yh.superhelperx.bound.BoundViewHelper;
import com.yh.superhelperx.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表：每个 Item 类由 addItemHolder 登记的 ViewHolder 类显示（布局取 resourceId，@BoundView 字段在 load 前填好）
 */
public class AppRecyclerAdapter extends RecyclerView.Adapter<AppRecyclerAdapter.ViewHolder> {

    protected Context context;
    /**
     * items and holders are parallel lists: index i of one belongs with index i of the other.
     */
    private final List<Class<?>> items = new ArrayList<>();
    private final List<Class<? extends ViewHolder>> holders = new ArrayList<>();
    private final List<Object> list = new ArrayList<>();

    public AppRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void addItemHolder(Class<? extends Item> item, Class<? extends ViewHolder> holder) {
        items.add(item);
        holders.add(holder);
    }

    /**
     * @param add true: 接在已有条目之后，false: 替换
     */
    public void setList(List<?> list, boolean add) {
        // With add false the old rows are cleared first; either way the whole list is redrawn.
        if (!add) this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void appNotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Exact class match, so a subclass of a registered Item, like an unregistered class, gives
        // -1.
        return items.indexOf(list.get(position).getClass());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        try {
            // Each holder class needs a public (AppRecyclerAdapter, Context, View) constructor;
            // without one the reflective call fails and an IllegalStateException is thrown.
            ViewHolder holder = holders.get(viewType).getConstructor(AppRecyclerAdapter.class, Context.class, View.class)
                    .newInstance(this, context, frame);
            frame.addView(LayoutInflater.from(context).inflate(holder.resourceId(), frame, false));
            // Bound fields are filled from the scaled group, so load() works on the views that are
            // actually displayed.
            BoundViewHelper.boundView(holder, ScaleScreenHelperFactory.getInstance().loadViewGroup(frame));
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast is unchecked; only the pairing made by addItemHolder makes the row the type
        // that load expects.
        holder.load(position, (Item) list.get(position));
    }

    public static class Item {
    }

    public abstract static class ViewHolder<T extends Item> extends RecyclerView.ViewHolder {
        protected Context context;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View parentView) {
            super(parentView);
            this.context = context;
        }

        public abstract void load(int position, T item);

        public abstract int resourceId();
    }
}
