/*
 * Binds a teacher ranking list in which each rank comes from the row's layout position, not from
 * the item. The first three positions show a medal image and hide the number. The later positions
 * show a numeric rank whose style depends on its range. The avatar, the name, faculty and type
 * line, and the average score are then filled from the item. The order of the data therefore
 * decides the ranks shown.
 */
package com.peldera.easecampus.main.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.IndexRankingListBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CircleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class TeacherRankingAdapter : BaseQuickAdapter<IndexRankingListBean.Data.Lists, BaseViewHolder>(R.layout.rv_teacher_ranking) {
    override fun convert(helper: BaseViewHolder?, item: IndexRankingListBean.Data.Lists?) {

        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)

        // Positions 0, 1 and 2 use icon_37, icon_39 and icon_38 respectively.
        when(helper.layoutPosition){
            0 ->{
                // Each branch sets the visibility of both views, so a recycled holder switching
                // between medal and number rows shows the right one.
                helper.itemView.findViewById<ImageView>(R.id.img_ranking).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.tv_ranking).visibility = View.GONE
                helper.itemView.findViewById<ImageView>(R.id.img_ranking).setImageResource(R.mipmap.icon_37)
            }
            1 ->{
                helper.itemView.findViewById<ImageView>(R.id.img_ranking).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.tv_ranking).visibility = View.GONE
                helper.itemView.findViewById<ImageView>(R.id.img_ranking).setImageResource(R.mipmap.icon_39)
            }
            2 ->{
                helper.itemView.findViewById<ImageView>(R.id.img_ranking).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.tv_ranking).visibility = View.GONE
                helper.itemView.findViewById<ImageView>(R.id.img_ranking).setImageResource(R.mipmap.icon_38)
            }
            else ->{
                helper.itemView.findViewById<ImageView>(R.id.img_ranking).visibility = View.GONE
                helper.itemView.findViewById<TextView>(R.id.tv_ranking).visibility = View.VISIBLE
                // Positions above 9 use normal weight and color_32 without padding; for example,
                // position 14 shows "15".
                if (helper.layoutPosition > 9){
                    helper.itemView.findViewById<TextView>(R.id.tv_ranking).typeface = Typeface.DEFAULT
                    helper.itemView.findViewById<TextView>(R.id.tv_ranking).setTextColor(ContextCompat.getColor(helper.itemView.context,R.color.color_32))
                    helper.itemView.findViewById<TextView>(R.id.tv_ranking).text = (helper.layoutPosition+1).toString()
                }else{
                    // Positions 3 to 9 are bold in color_main.
                    helper.itemView.findViewById<TextView>(R.id.tv_ranking).typeface = Typeface.DEFAULT_BOLD
                    helper.itemView.findViewById<TextView>(R.id.tv_ranking).setTextColor(ContextCompat.getColor(helper.itemView.context,R.color.color_main))
                    // Position 9 shows "10" as is, while positions 3 to 8 get a leading zero; for
                    // example, position 4 shows "05".
                    if (helper.layoutPosition == 9){
                        helper.itemView.findViewById<TextView>(R.id.tv_ranking).text = (helper.layoutPosition+1).toString()
                    }else{
                        helper.itemView.findViewById<TextView>(R.id.tv_ranking).text = "0${helper.layoutPosition+1}"
                    }
                }
            }
        }
        // The item is only forced non-null here, after the rank views have already been styled.
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.headimg),helper.itemView.findViewById<CircleImageView>(R.id.img_head))
        // For example, teacher "T", faculty "F" and type "X" give "T F·X".
        helper.itemView.findViewById<TextView>(R.id.tv_teacher_name_faculty_type).text = "${item.teacher} ${item.faculty}·${item.type}"
        // The average score is followed by a 分 suffix; for example, avg 4.5 shows "4.5分".
        helper.itemView.findViewById<TextView>(R.id.tv_teacher_avg).text = "${item.avg}分"
    }
}
