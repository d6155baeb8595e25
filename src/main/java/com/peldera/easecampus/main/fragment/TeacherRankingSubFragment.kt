/*
 * Loads a ranking list each time the fragment resumes and rebuilds a tabbed pager from the reply.
 * initData takes the host TeacherRankingActivity's title at this fragment's position as the
 * faculty filter, then runs the shared GetIndexRankingList request. On a successful reply, the
 * callback refills the parallel fragments and titles lists: one "全部" page plus one page per class
 * type. It then attaches them to the ViewPager and SlidingTabLayout in this fragment's view.
 */
package com.peldera.easecampus.main.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetIndexRankingList
import com.peldera.easecampus.base.conn.bean.IndexRankingListBean
import com.peldera.easecampus.main.activity.TeacherRankingActivity
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack

class TeacherRankingSubFragment : AppV4Fragment() {
    override fun layoutId(): Int {
        return R.layout.fragment_teacher_ranking_sub
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initData() {
        // The cast throws if the fragment is hosted by any other activity.
        var teacherRankingActivity: TeacherRankingActivity = activity as TeacherRankingActivity
        // The faculty lookup below also needs this fragment to be in the activity's fragments
        // list; otherwise indexOf gives -1 and titles.get throws.
        getIndexRankingList.id = BaseApplication.basePreferences.userId
        // the whole-school tab queries without a faculty filter
        getIndexRankingList.faculty = if (teacherRankingActivity.titles.get(teacherRankingActivity.fragments.indexOf(this@TeacherRankingSubFragment)).equals("全校"))"" else teacherRankingActivity.titles.get(teacherRankingActivity.fragments.indexOf(this@TeacherRankingSubFragment))
        getIndexRankingList.type = ""
        getIndexRankingList.execute()
    }

    private fun initView() {
    }

    /**
     * Holds the last reply whose code was 0; other replies leave it and the current pages
     * untouched.
     */
    var indexRankingListBean: IndexRankingListBean? = null
    /**
     * This list and titles are filled in step, so index i of each describes the same tab.
     */
    val fragments: ArrayList<TeacherRankingFragment> = ArrayList()
    val titles: ArrayList<String> = ArrayList()

    val getIndexRankingList = GetIndexRankingList(object : AsyCallBack<IndexRankingListBean>() {
        override fun onSuccess(toast: String?, type: Int, t: IndexRankingListBean?) {
            // A reply can arrive after the fragment's view is gone, and every step below needs the
            // view.
            if (view == null) return
            if (t!!.code == 0) {
                indexRankingListBean = t
                // Clearing first keeps repeated resumes from appending tabs. For example, 3 class
                // types always give 4 pages, not 4 more per resume.
                fragments.clear()
                titles.clear()
                fragments.add(TeacherRankingFragment())
                titles.add("全部")
                for (type in t.data!!.class_type!!) {
                    fragments.add(TeacherRankingFragment())
                    titles.add(type!!.name!!)
                }
                // A limit equal to the page count keeps every ranking page alive, so switching
                // tabs does not recreate them.
                view!!.findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = fragments.size
                view!!.findViewById<ViewPager>(R.id.viewPager).adapter = PagerAdapter(childFragmentManager, fragments, titles)
                view!!.findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(view!!.findViewById<ViewPager>(R.id.viewPager))
                // Re-applies the highlight for the current tab after the pager has been swapped
                // in.
                view!!.findViewById<SlidingTabLayout>(R.id.tabLayout).updateTabSelection(view!!.findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab)
            }
        }
    })

    /**
     * The page count comes from listTitles, so getItem depends on fragments being at least as
     * long; the two lists are built in step above.
     */
    inner class PagerAdapter(fm: FragmentManager, var fragments: ArrayList<TeacherRankingFragment>, var listTitles: ArrayList<String>) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return listTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return listTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }
}
