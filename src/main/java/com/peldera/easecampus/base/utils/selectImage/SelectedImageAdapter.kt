/*
 * Shows picked images in a RecyclerView and adds a trailing "add" tile while fewer than maxNum are
 * present. getItemCount decides whether that tile exists, and onBindViewHolder shows either a
 * picture or the tile at each position. Taps are passed to onImageClickListener, which is
 * dereferenced with !!, so it must be set before the user taps. Deleting removes the entry from
 * picList directly and rebinds every item.
 */
package com.peldera.easecampus.base.utils.selectImage

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import kotlinx.android.synthetic.main.layout_selected_image.view.*

class SelectedImageAdapter (
    var context: Context,
    var picList : ArrayList<String>
) : RecyclerView.Adapter<SelectedImageAdapter.ViewHolder>() {

    var onImageClickListener: OnImageClickListener? = null
    var isNetPic = false
    // Compared with picList.size using == to decide whether the add tile is shown.
    var maxNum = 6
    // Base size of the image views; their containers get picSize + 16.
    var picSize = 194

    // Appends without checking maxNum.
    fun addData(selectedList: ArrayList<String>) {
        //增加数据
        picList.addAll(selectedList)
        //刷新视图
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without a parent and then scaled by ScaleScreenHelperFactory before it is
        // wrapped.
        val view: View = View.inflate(context, R.layout.layout_selected_image,null)
        //横向缩放
        val itemView: View = ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // Example: maxNum 6 and 3 pictures give 4 items, and position 3 is the add tile.
        return if (picList.size == maxNum){
            picList.size
        }else {
            picList.size + 1
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //横向缩放
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(holder.itemView.re_selected, picSize + 16, picSize + 16)
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(holder.itemView.re_selecting, picSize + 16, picSize + 16)
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(holder.itemView.img_selected,picSize,picSize)
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(holder.itemView.img_selecting,picSize,picSize)

        // 图片点击事件
        holder.itemView.img_selected.setOnClickListener {
            // position is the value captured when this item was bound.
            onImageClickListener!!.onItemClickListener(position)
        }
        // 添加图片点击事件
        holder.itemView.img_selecting.setOnClickListener {
            // Passes the current picture count, not the tapped position.
            onImageClickListener!!.addImageClickListener(picList.size)
        }

        // When the list is full, every position is a picture.
        if (picList.size == maxNum){
            holder.itemView.re_selected.visibility = View.VISIBLE
            holder.itemView.re_selecting.visibility = View.GONE
            GlideLoader.getInstance().get(if (isNetPic) {
                ConventionalUtils.pathPrefix(picList[position])
            }else {
                picList[position]
            },holder.itemView.img_selected)
        }else if (position == picList.size){
            holder.itemView.re_selected.visibility = View.GONE
            holder.itemView.re_selecting.visibility = View.VISIBLE
        } else {
            holder.itemView.re_selected.visibility = View.VISIBLE
            holder.itemView.re_selecting.visibility = View.GONE
            GlideLoader.getInstance().get(if (isNetPic) {
                ConventionalUtils.pathPrefix(picList[position])
            }else {
                picList[position]
            },holder.itemView.img_selected)
        }

        // 图片删除事件
        holder.itemView.img_delete.clickWithTrigger {
            // Removes by the position captured at bind time; notifyDataSetChanged rebinds all
            // items, so each captured position is refreshed.
            picList.removeAt(position)
            notifyDataSetChanged()
        }
    }

    class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnImageClickListener{
        fun addImageClickListener(listSize : Int)
        fun onItemClickListener(position: Int)
    }

    fun setOnClickListener(onImageClickListener: OnImageClickListener) {
        this.onImageClickListener = onImageClickListener
    }
}
