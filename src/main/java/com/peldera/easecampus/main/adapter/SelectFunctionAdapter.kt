/*
 * A ListView adapter over strings that also supports substring filtering. unfilteredList keeps the
 * list passed at construction, while itemList is replaced by each filter result. getCount, getItem
 * and getView all read itemList, so they always reflect the latest filter. Android's Filter runs
 * performFiltering off the UI thread and then calls publishResults on it, which swaps the list and
 * notifies the view.
 */
package com.peldera.easecampus.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.peldera.easecampus.R
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import java.util.ArrayList

class SelectFunctionAdapter(var itemList: ArrayList<String>) : BaseAdapter(), Filterable {

    /**
     * Holds the same instance that was passed in. publishResults assigns a new list to itemList
     * rather than editing this one, so it keeps the full set for later filters.
     */
    var unfilteredList = ArrayList<String>()

    init {
        unfilteredList = itemList
    }

    /**
     * convertView is ignored, so a fresh row is inflated and scaled on every call.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = LayoutInflater.from(parent!!.context).inflate(R.layout.layout_select_function, parent, false)
        ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup)
        // The first row gets top padding 35 and the last row gets bottom padding 35, with 10
        // elsewhere. With a single item only the first branch runs, giving top 35 and bottom 10.
        if (position == 0){
            ScaleScreenHelperFactory.getInstance().loadViewPadding(view.findViewById<TextView>(R.id.tv_item) ,27,35,27,10)
        }else if (position == itemList.size-1){
            ScaleScreenHelperFactory.getInstance().loadViewPadding(view.findViewById<TextView>(R.id.tv_item) ,27,10,27,35)
        }else{
            ScaleScreenHelperFactory.getInstance().loadViewPadding(view.findViewById<TextView>(R.id.tv_item) ,27,10,27,10)
        }
        view.findViewById<TextView>(R.id.tv_item).text = itemList[position]
        return view
    }

    override fun getItem(position: Int): Any {
        return itemList[position]
    }

    /**
     * The id is simply the position, so it changes whenever the filtered list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return itemList.size
    }

    override fun getFilter(): Filter {
        return MyFilter()
    }

    inner class MyFilter: Filter() {

        /**
         * Builds the matches into a new list. An empty or null constraint yields an empty list
         * rather than the full set, so a blank query shows no rows.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults? {
            var arrayList = ArrayList<String>();
            val filterResults = FilterResults()
            //没有未过滤的数据时不返回结果
            if (unfilteredList.isEmpty()) {
                return null;
            }
            if (constraint == null || constraint.length == 0) { //当搜索的内容为空，返回空列表
                filterResults.values = arrayList;
                filterResults.count = arrayList.size;
            } else {
                val prefixString = constraint.toString();
                unfilteredList.forEach {
                    // Matching is case-sensitive containment anywhere in the string; for example,
                    // "ab" matches "xaby" but not "XAB".
                    if (it.contains(prefixString)) {
                        arrayList.add(it)
                    }
                    // Values and count are reassigned after every element, so the final result
                    // reflects the whole pass.
                    filterResults.run {
                        values=arrayList
                        count=arrayList.size
                    }
                }
            }
            return filterResults;
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            //更新为过滤后的内容
            if (results != null) {
                itemList = results.values as ArrayList<String>
                // Any match triggers a normal refresh, while zero matches invalidate the list so
                // it shows as empty.
                if(results.count > 0) {
                    notifyDataSetChanged();
                }else {
                    notifyDataSetInvalidated();//没有过滤到内容就更新内容为空
                }
            }
        }
    }
}
