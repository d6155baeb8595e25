/*
 * Binds each top-level comment on the recruitment detail screen into a row with the author's
 * avatar, name, role badge, time and text, plus a nested list of its replies. Every bind builds a
 * fresh RecruitmentDetailCommentSubAdapter for the row, fills it with the comment's children and
 * starts it collapsed, so the expand state lives only in the row's current binding. Tapping a
 * reply passes its id and name to the callback registered for RecruitmentDetailActivity, and
 * tapping the avatar is reported as a child click through the base adapter.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.RecruitDetailBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CircleImageView
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.main.activity.RecruitmentDetailActivity
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class RecruitmentDetailCommentsAdapter :
    BaseQuickAdapter<RecruitDetailBean.Data.Comment, BaseViewHolder>(R.layout.rv_recruitment_detail_comments) {
    override fun convert(helper: BaseViewHolder?, item: RecruitDetailBean.Data.Comment?) {
        val itemView = helper!!.itemView
        // Scales the inflated row to the screen before any field is set, and this runs on every
        // bind, including for recycled rows.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup)
        // Registers img_head so a tap on the avatar reaches the owner's child-click listener
        // instead of counting as a row click.
        helper.addOnClickListener(R.id.img_head)

        item!!.run {
            GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(headimg), itemView.findViewById<CircleImageView>(R.id.img_head))
            itemView.findViewById<TextView>(R.id.tv_name).text = name
            // usertype 1 shows a green "学生" badge, and 2 and 3 share color_main with "教师" and
            // "督导"; any other value sets neither the text nor the colour.
            when (usertype) {
                //用户身份①学生②教师③督导
                1 -> {
                    //学生
                    itemView.findViewById<CustomTextView>(R.id.tv_type).text = "学生"
                    itemView.findViewById<CustomTextView>(R.id.tv_type).setBackgroundColor(
                        ContextCompat.getColor(itemView.context, R.color.color_15D365)
                    )
                }

                2 -> {
                    //教师
                    itemView.findViewById<CustomTextView>(R.id.tv_type).text = "教师"
                    itemView.findViewById<CustomTextView>(R.id.tv_type).setBackgroundColor(
                        ContextCompat.getColor(itemView.context, R.color.color_main)
                    )
                }

                3 -> {
                    //督导
                    itemView.findViewById<CustomTextView>(R.id.tv_type).text = "督导"
                    itemView.findViewById<CustomTextView>(R.id.tv_type).setBackgroundColor(
                        ContextCompat.getColor(itemView.context, R.color.color_main)
                    )
                }
            }

            itemView.findViewById<TextView>(R.id.tv_time).text = time
            itemView.findViewById<TextView>(R.id.tv_content).text = content

            // children must not be null here, or the !! throws; the toggle is hidden when there
            // are no replies, since there is nothing to expand.
            if (children!!.isEmpty()) {
                itemView.findViewById<TextView>(R.id.tv_expand).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tv_expand).visibility = View.VISIBLE
            }

            // The layout manager and adapter are attached anew on every bind, so a recycled row
            // never keeps the previous comment's reply list.
            itemView.findViewById<RecyclerView>(R.id.rv_recruitment_detail_comments_sub).layoutManager =
                LinearLayoutManager(itemView.context)
            val adapter = RecruitmentDetailCommentSubAdapter()
            itemView.findViewById<RecyclerView>(R.id.rv_recruitment_detail_comments_sub).adapter = adapter

            // The label and isExpand are reset together because the click handler below reads the
            // label to decide the next state, so a rebound row always comes back collapsed.
            itemView.findViewById<TextView>(R.id.tv_expand).text = "展开"
            adapter.isExpand = false
            adapter.setNewData(children)
            // position indexes the sub-adapter's own data, which is this comment's children; the
            // reply id is sent as a string, and its name must be non-null.
            adapter.setOnItemClickListener { adapter1, view, position ->
                (BaseApplication.getAppCallBack(RecruitmentDetailActivity::class.java) as RecruitmentDetailActivity.CommentDataCallBack).getCommentData(adapter.data[position].id.toString(), adapter.data[position].name!!)
            }

            itemView.findViewById<TextView>(R.id.tv_expand).setOnClickListener {
                // The label decides the toggle: "展开" means the list is collapsed, so the tap sets
                // isExpand true and shows "收起"; any other label collapses it again.
                if (itemView.findViewById<TextView>(R.id.tv_expand).text.toString() == "展开") {
                    adapter.isExpand = true
                    itemView.findViewById<TextView>(R.id.tv_expand).text = "收起"
                } else {
                    adapter.isExpand = false
                    itemView.findViewById<TextView>(R.id.tv_expand).text = "展开"
                }
                // A full refresh makes the sub-adapter redraw under its new isExpand value.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
