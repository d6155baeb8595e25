/*
 * Shows a vertical list of courses through MineCourseAdapter once the fragment's activity is
 * created. initView sets up the list after the layout exists, and initData adds no items, so the
 * adapter stays empty.
 */
package com.peldera.easecampus.main.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.peldera.easecampus.R
import com.peldera.easecampus.main.adapter.MineCourseAdapter
import com.yh.superhelperx.fragment.AppV4Fragment
import kotlinx.android.synthetic.main.fragment_mine_course_claimed.*

class MineCourseClaimedFragment : AppV4Fragment() {
    override fun layoutId() = R.layout.fragment_mine_course_claimed

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    // Null until initView runs, so it must not be used before onActivityCreated.
    var mineCourseAdapter: MineCourseAdapter? = null

    private fun initView() {
        rv_mine_course.layoutManager = LinearLayoutManager(context)
        mineCourseAdapter = MineCourseAdapter()
        rv_mine_course.adapter = mineCourseAdapter
    }

    private fun initData() {
    }
}
