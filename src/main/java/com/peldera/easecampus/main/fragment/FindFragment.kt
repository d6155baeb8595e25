/*
 * Sets up the find tab. It sizes a spacer view to the status bar height and wires two tap targets.
 * The search bar opens HomeSearchActivity with type "find", and the other entry opens
 * PsychologicalCounselingActivity. initView does all the work, and initData is called after it but
 * has no body.
 */
package com.peldera.easecampus.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.CustomLinearLayout
import com.peldera.easecampus.find.activity.PsychologicalCounselingActivity
import com.peldera.easecampus.main.activity.HomeSearchActivity
import com.yh.superhelperx.fragment.AppV4Fragment

class FindFragment: AppV4Fragment() {

    override fun layoutId(): Int = R.layout.fragment_main_find

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initView()
        initData()
    }

    private fun initView() {
        // The params are assigned back rather than only edited so that the view requests a new
        // layout and picks up the status bar height.
        requireView().findViewById<View>(R.id.status_bar).layoutParams = requireView().findViewById<View>(R.id.status_bar).layoutParams.also {
            it.height = ConventionalUtils.getStatusBarHeight(activity)
        }
        requireView().findViewById<CustomLinearLayout>(R.id.ll_find_search).clickWithTrigger {
            // The "find" type extra is passed with the search request.
            startVerifyActivity(HomeSearchActivity::class.java, Intent().putExtra("type", "find"))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_psychological_counseling).clickWithTrigger {
            startVerifyActivity(PsychologicalCounselingActivity::class.java)
        }
    }

    private fun initData() {

    }

}
