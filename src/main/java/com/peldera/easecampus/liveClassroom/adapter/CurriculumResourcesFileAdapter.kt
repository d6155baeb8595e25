/*
 * Binds one courseware file row, choosing a type icon from courseWareType and a read or unread
 * indicator from the item's is_read flag. courseWareType is one adapter-wide value, so the caller
 * sets it before binding and every row gets the same icon family.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.LessonFilesBean
import com.peldera.easecampus.base.view.CircleImageView
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class CurriculumResourcesFileAdapter :
    BaseQuickAdapter<LessonFilesBean.Data.CourseWare, BaseViewHolder>(R.layout.rv_curriculum_resources_file) {
    /**
     * Stays -1 until set; -1 or any value outside 0 to 4 matches no branch, so convert leaves the
     * type icon unset.
     */
    var courseWareType: Int = -1
    override fun convert(helper: BaseViewHolder, item: LessonFilesBean.Data.CourseWare) {
        helper.itemView.run {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(helper.itemView as ViewGroup)

            // Each branch picks between two icons by is_read: any non-zero value counts as read,
            // so is_read 1 shows the first icon and 0 the second.
            when (courseWareType) {
                0 -> {
                    findViewById<ImageView>(R.id.img_courseware_type).setImageResource(
                        if (item.is_read != 0) R.mipmap.icon_1 else R.mipmap.icon_2
                    )
                }
                1 -> {
                    findViewById<ImageView>(R.id.img_courseware_type).setImageResource(
                        if (item.is_read != 0) R.mipmap.icon_48 else R.mipmap.icon_49
                    )
                }
                2 -> {
                    findViewById<ImageView>(R.id.img_courseware_type).setImageResource(if (item.is_read != 0) R.mipmap.icon_6 else R.mipmap.icon_7)
                }
                3 -> {
                    findViewById<ImageView>(R.id.img_courseware_type).setImageResource(if (item.is_read != 0) R.mipmap.icon_123 else R.mipmap.icon_122)
                }
                4 -> {
                    findViewById<ImageView>(R.id.img_courseware_type).setImageResource(if (item.is_read != 0) R.mipmap.icon_130 else R.mipmap.icon_129)
                }
            }

            // Exactly one indicator is visible; both are set in each branch so a recycled row
            // never keeps the previous item's state.
            if (item.is_read != 0) {
                findViewById<ImageView>(R.id.img_courseware_read).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.img_courseware_unread).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.img_courseware_read).visibility = View.GONE
                findViewById<CircleImageView>(R.id.img_courseware_unread).visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.tv_courseware_name).text = item.name

        }

    }

}
