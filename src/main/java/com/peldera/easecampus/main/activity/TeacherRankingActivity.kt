/*
 * Shows a tabbed teacher ranking screen. On creation it sets up the back button and title, then
 * sends a ranking-list request for the current user with empty faculty and type filters. When the
 * callback reports code 0, it rebuilds one tab for the whole school plus one per faculty, each a
 * new TeacherRankingSubFragment. It then attaches these to the view pager and tab strip and
 * selects the first tab. Fragments and titles are kept as parallel lists so the adapter can index
 * both by the same position.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetIndexRankingList
import com.peldera.easecampus.base.conn.bean.IndexRankingListBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.fragment.TeacherRankingSubFragment
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import kotlinx.android.synthetic.main.activity_teacher_ranking.*

class TeacherRankingActivity : AppV4Activity() {
    var indexRankingListBean: IndexRankingListBean? = null
    val fragments = ArrayList<TeacherRankingSubFragment>()
    var titles = ArrayList<String>()
    val getIndexRankingList = GetIndexRankingList(object :
        AsyCallBack<IndexRankingListBean>() {
        override fun onSuccess(toast: String?, type: Int, t: IndexRankingListBean?) {
            // Any other code leaves the current tabs and adapter as they were.
            if (t!!.code == 0) {
                indexRankingListBean = t
                // Both lists are cleared together so they stay the same length, e.g. three
                // faculties give four fragments and four titles.
                fragments.clear()
                titles.clear()
                fragments.add(TeacherRankingSubFragment())
                titles.add("全校")
                t.data!!.faculty!!.forEach {
                    fragments.add(TeacherRankingSubFragment())
                    titles.add(it!!.name!!)
                }
                // A new adapter is set on every successful response, replacing any earlier one.
                viewPager.adapter = PagerAdapter(supportFragmentManager, fragments, titles)
                tabLayout.setViewPager(viewPager)
                tabLayout.updateTabSelection(0)
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_ranking)
        initView()
        initData()
    }

    // Since super is not called, the fragment manager's state is not written to the bundle either.
    override fun onSaveInstanceState(outState: Bundle) {
        // Instance state is deliberately not saved.
    }


    private fun initData() {
        getIndexRankingList.apply {
            id = BaseApplication.basePreferences.userId
            faculty = ""
            type = ""
        }.execute()

    }

    private fun initView() {
        re_back.clickWithTrigger {
            onBackPressed()
        }

        tv_title.text = "本校排行榜"
    }

    inner class PagerAdapter(
        fm: FragmentManager,
        var fragments: ArrayList<TeacherRankingSubFragment>,
        var listTitles: ArrayList<String>
    ) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // The page count comes from the titles, while getItem reads fragments at the same
            // positions.
            return listTitles.size//-- listTitles must eq fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return listTitles[position]
        }
    }

}
