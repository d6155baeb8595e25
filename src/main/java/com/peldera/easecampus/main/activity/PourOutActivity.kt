/*
 * Shows the activity_pour_out layout and runs the view and data setup steps in that order,
 * following the same onCreate sequence as the neighbouring screens.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle

import com.peldera.easecampus.R
import com.yh.superhelperx.Activity.AppV4Activity

class PourOutActivity : AppV4Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pour_out)
        initView()
        initData()
    }
    private fun initView() {
    }
    private fun initData() {
    }
}
