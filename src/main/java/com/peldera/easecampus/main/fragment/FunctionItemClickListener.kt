package com.peldera.easecampus.main.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import com.peldera.easecampus.R
import com.peldera.easecampus.main.adapter.SelectFunctionAdapter

internal class FunctionItemClickListener(
    private val group: ViewGroup,
    private val adapter: SelectFunctionAdapter
) : AdapterView.OnItemClickListener {
    /**
     * position indexes adapter.itemList directly, so the list must match the items shown in the
     * dropdown.
     */
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
        group.findViewById<TextView>(R.id.tv_function).text = adapter.itemList[position]
    }

}
