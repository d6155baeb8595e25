/*
 * Shows one tab of a teacher ranking list, driven by its parent TeacherRankingSubFragment. On
 * every resume, initData builds a request from the parent's faculty and from the tab title that
 * matches this fragment's index among the parent's child fragments, then runs getIndexRankingList.
 * The callback fills in the update time and the current user's own rank card, which is hidden for
 * user types "1" and "3". It then rebuilds the RecyclerView with a sticky group-header decoration
 * and a new TeacherRankingAdapter. initView runs in onActivityCreated, so the list has its layout
 * manager before onResume starts the first load.
 */
package com.peldera.easecampus.main.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gavin.com.library.PowerfulStickyDecoration
import com.gavin.com.library.listener.PowerGroupListener
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetIndexRankingList
import com.peldera.easecampus.base.conn.bean.IndexRankingListBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CircleImageView
import com.peldera.easecampus.main.adapter.TeacherRankingAdapter
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

/**
 * Each instance stands for one ranking tab; its filter values are read from the parent every time
 * it loads rather than being stored here.
 */
class TeacherRankingFragment : AppV4Fragment() {
    override fun layoutId(): Int = R.layout.fragment_teacher_ranking
    /**
     * Replaced by a new adapter after every successful load, so any reference held elsewhere can
     * point to an old adapter.
     */
    var teacherRankingAdapter: TeacherRankingAdapter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    /**
     * Reloading on every resume means that coming back to the tab, or resuming after the parent's
     * faculty has changed, fetches the list again with the current filters.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_teacher_ranking).layoutManager =
            LinearLayoutManager(context)
    }

    private fun initData() {
        // The tab index is this fragment's position in the parent's child fragment list. That
        // order must match the parent's titles, and this fragment must be in the list, because
        // indexOf returns -1 otherwise and the titles lookup below throws.
        val fragmentList = parentFragment!!.childFragmentManager.fragments
        // The cast throws if this fragment is hosted by any other parent type.
        val teacherRankingSubFragment = (parentFragment as TeacherRankingSubFragment)

        getIndexRankingList.id = BaseApplication.basePreferences.userId
        // The parent's "全校" (whole school) choice is sent as an empty faculty; any other faculty
        // is passed on unchanged.
        getIndexRankingList.faculty =
            if (teacherRankingSubFragment.getIndexRankingList.faculty == "全校") {
                ""
            } else {
                teacherRankingSubFragment.getIndexRankingList.faculty
            }
        // For example, with titles ["全部", X] and this fragment as the second child, type becomes
        // X. The first child's "全部" (all) is sent as an empty type.
        getIndexRankingList.type =
            if (teacherRankingSubFragment.titles[fragmentList.indexOf(this@TeacherRankingFragment)] != "全部") {
                teacherRankingSubFragment.titles[fragmentList.indexOf(this@TeacherRankingFragment)]
            } else {
                ""
            }
        getIndexRankingList.execute(false)
    }

    /**
     * One request object is created with the fragment and reused for every load; initData
     * overwrites its id, faculty and type before each execute.
     */
    val getIndexRankingList =
        GetIndexRankingList(object : AsyCallBack<IndexRankingListBean>() {
            override fun onSuccess(toast: String?, type: Int, t: IndexRankingListBean?) {
                // The response can arrive after the view has been destroyed. This early return
                // keeps the requireView calls below from throwing IllegalStateException.
                if (view == null) return
                // Only code 0 changes the screen; any other code leaves the previous content as it
                // was. A null bean throws here.
                if (t!!.code == 0) {
                    requireView().findViewById<TextView>(R.id.tv_update_time).text = "${t.data!!.date}更新"
                    // User types "1" and "3" get no personal rank card. Their tv_self_rank becomes
                    // INVISIBLE, which keeps its space, while the card itself becomes GONE.
                    if (BaseApplication.basePreferences.userType != "1" && BaseApplication.basePreferences.userType != "3") {
                        // A null sort means the user has no rank in this list, so both the card
                        // and the rank text are hidden.
                        if (t.data!!.myrank!!.sort == null) {
                            requireView().findViewById<LinearLayout>(R.id.ll_mine_rank).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.tv_self_rank).visibility = View.GONE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.ll_mine_rank).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_self_rank).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_self_rank).text =
                                " 当前排名: 第${t.data!!.myrank!!.sort}名"
                            // 排名标识
                            when (t.data!!.myrank!!.sort) {
                                // Ranks 1, 2 and 3 each show a fixed image (icon_37, icon_39,
                                // icon_38) in place of the number.
                                1 -> {
                                    requireView().findViewById<ImageView>(R.id.img_ranking).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tv_ranking).visibility = View.GONE
                                    requireView().findViewById<ImageView>(R.id.img_ranking).setImageResource(R.mipmap.icon_37)
                                }
                                2 -> {
                                    requireView().findViewById<ImageView>(R.id.img_ranking).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tv_ranking).visibility = View.GONE
                                    requireView().findViewById<ImageView>(R.id.img_ranking).setImageResource(R.mipmap.icon_39)
                                }
                                3 -> {
                                    requireView().findViewById<ImageView>(R.id.img_ranking).visibility = View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tv_ranking).visibility = View.GONE
                                    requireView().findViewById<ImageView>(R.id.img_ranking).setImageResource(R.mipmap.icon_38)
                                }
                                else -> {
                                    requireView().findViewById<ImageView>(R.id.img_ranking).visibility = View.GONE
                                    requireView().findViewById<TextView>(R.id.tv_ranking).visibility = View.VISIBLE
                                    // Ranks above 10 use the normal typeface and color_32, with
                                    // the number shown as is; rank 15 shows "15".
                                    if (t.data!!.myrank!!.sort!! > 10) {
                                        requireView().findViewById<TextView>(R.id.tv_ranking).typeface =
                                            Typeface.DEFAULT
                                        requireView().findViewById<TextView>(R.id.tv_ranking).setTextColor(
                                            ContextCompat.getColor(
                                                requireContext(),
                                                R.color.color_32
                                            )
                                        )
                                        requireView().findViewById<TextView>(R.id.tv_ranking).text =
                                            "${t.data!!.myrank!!.sort}"
                                    } else {
                                        // Every other rank that reaches this branch, such as 4 to
                                        // 10, is shown bold in color_main.
                                        requireView().findViewById<TextView>(R.id.tv_ranking).typeface =
                                            Typeface.DEFAULT_BOLD
                                        requireView().findViewById<TextView>(R.id.tv_ranking).setTextColor(
                                            ContextCompat.getColor(
                                                requireContext(),
                                                R.color.color_main
                                            )
                                        )
                                        // Rank 10 is shown as "10". Smaller ranks get a leading
                                        // zero, so rank 7 shows "07".
                                        if (t.data!!.myrank!!.sort == 10) {
                                            requireView().findViewById<TextView>(R.id.tv_ranking).text =
                                                "${t.data!!.myrank!!.sort}"
                                        } else {
                                            requireView().findViewById<TextView>(R.id.tv_ranking).text =
                                                "0${t.data!!.myrank!!.sort}"
                                        }
                                    }
                                }
                            }
                            // The head image path is passed through ConventionalUtils.pathPrefix
                            // before Glide loads it into the circular avatar.
                            GlideLoader.getInstance().get(
                                ConventionalUtils.pathPrefix(t.data!!.myrank!!.headimg),
                                requireView().findViewById<CircleImageView>(R.id.img_head)
                            )

                            // Builds "teacher faculty·type". A null field appears as the text
                            // "null", because Kotlin string templates print null that way.
                            requireView().findViewById<TextView>(R.id.tv_teacher_name_faculty_type).text =
                                "${t.data!!.myrank!!.teacher}" +
                                        " ${t.data!!.myrank!!.faculty}" +
                                        "·" +
                                        "${t.data!!.myrank!!.type}"
                            requireView().findViewById<TextView>(R.id.tv_teacher_avg).text =
                                "${t.data!!.myrank!!.avg}分"
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_self_rank).visibility = View.INVISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ll_mine_rank).visibility = View.GONE
                    }

                    // Builds one group name for each ranking row, matching the adapter positions.
                    // Rows 0 to 2 get "三甲", rows 3 to 9 get "精英（4-10）", and all later rows get an
                    // empty name. A 12-row list gives 3, 7 and 2 of each.
                    val list = ArrayList<String>()
                    for (i in t.data!!.list!!.indices) {
                        if (i < 3) {
                            list.add("三甲")
                        } else if (3 <= i && 9 >= i) {
                            list.add("精英（4-10）")
                        } else {
                            list.add("")
                        }
                    }
                    /**
                     * 分组悬停的设置
                     */
                    // The sticky decoration of the previous load is the list's only decoration; it
                    // is replaced so headers and offsets are not added once per reload.
                    requireView().findViewById<RecyclerView>(R.id.rv_teacher_ranking).apply { if (itemDecorationCount > 0) removeItemDecorationAt(0) }
                    // The decoration captures this load's list, so it must be rebuilt whenever the
                    // data changes, or headers would be looked up by the wrong positions.
                    requireView().findViewById<RecyclerView>(R.id.rv_teacher_ranking).addItemDecoration(
                        PowerfulStickyDecoration
                                .Builder
                                .init(
                                    object : PowerGroupListener {
                                        // Indexes the list built above by adapter position. This
                                        // stays in range only while the adapter holds the same
                                        // data.
                                        override fun getGroupName(position: Int): String =
                                            list[position]

                                        // Inflates a new header view on each call, with no parent.
                                        // Rows 0 to 9 show the group title, and later rows show
                                        // only the divider.
                                        override fun getGroupView(position: Int): View {
                                            val view = layoutInflater
                                                .inflate(R.layout.layout_teacher_ranking_sticky, null)
                                            // 前十名显示分组标题，其余只显示分隔线
                                            if (position < 10) {
                                                view.findViewById<TextView>(R.id.tv_divide).visibility =
                                                    View.GONE
                                                view.findViewById<LinearLayout>(R.id.ll_ten).visibility =
                                                    View.VISIBLE
                                                view.findViewById<TextView>(R.id.tv_ranking_name).text =
                                                    list[position]
                                            } else {
                                                view.findViewById<TextView>(R.id.tv_divide).visibility =
                                                    View.VISIBLE
                                                view.findViewById<LinearLayout>(R.id.ll_ten).visibility =
                                                    View.GONE
                                            }
                                            // The cast requires the root of
                                            // layout_teacher_ranking_sticky to be a ViewGroup. The
                                            // helper then scales that view before it is returned
                                            // as the header.
                                            return ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup)
                                        }
                                    }
                                ).build()
                    )

                    // A new adapter is set on each load instead of reusing the old one, and it
                    // receives the rows only after it is attached.
                    teacherRankingAdapter = TeacherRankingAdapter()
                    requireView().findViewById<RecyclerView>(R.id.rv_teacher_ranking).adapter =
                        teacherRankingAdapter
                    // The list was already asserted non-null when the group names were built, so
                    // its rows go straight to the adapter.
                    teacherRankingAdapter!!.setNewData(t.data!!.list)
                }
            }
        })
}
