/*
 * Shows the alumni tab from its layout resource; onActivityCreated calls super first and then
 * initView and initData, in that order, once the host activity exists.
 */
package com.peldera.easecampus.main.fragment

import android.os.Bundle
import com.peldera.easecampus.R
import com.yh.superhelperx.fragment.AppV4Fragment

//校友
class AlumniFragment : AppV4Fragment() {

    override fun layoutId() = R.layout.fragment_main_alumni

    /**
     * 初始化视图和数据
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {

    }

    private fun initData() {

    }


}
