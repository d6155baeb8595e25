/*
 * Detects the on-screen keyboard by checking the visible height of the activity's window on every
 * global layout. The first reading becomes the baseline. After that, a drop of more than 200
 * pixels reports keyBoardShow and a rise of more than 200 pixels reports keyBoardHide, each with
 * the size of the change, and the baseline moves to the new height. Changes of 200 pixels or less
 * leave the baseline unchanged.
 */
package com.peldera.easecampus.base.view

import android.app.Activity
import android.graphics.Rect
import android.view.View

class SoftKeyBoardListener(var activity: Activity) {

    //根视图可见高度
    var rootViewVisibleHeight = 0




    //监听
    private var onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener? = null
    private var rootView: View? = null


    private fun setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener?) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener
    }

    fun setListener(onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener) {
        SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener)
    }

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    init {
        //activity的根视图
        rootView = activity.window.decorView
        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        rootView!!.viewTreeObserver.addOnGlobalLayoutListener {
            //判断窗口可见区域大小
            val r = Rect()
            //获取屏幕的可见区域
            rootView!!.getWindowVisibleDisplayFrame(r)
            //获取屏幕的可见高度
            val visibleHeight = r.height()
            //第一次进行赋值操作
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight
                return@addOnGlobalLayoutListener
            }

            // Layout passes that do not change the visible height report nothing.
            if (rootViewVisibleHeight == visibleHeight) {
                return@addOnGlobalLayoutListener
            }

            //可见高度减少超过200视为软键盘显示
            if (rootViewVisibleHeight - visibleHeight > 200) {
                onSoftKeyBoardChangeListener?.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                rootViewVisibleHeight = visibleHeight
                return@addOnGlobalLayoutListener
            }
            //可见高度增加超过200视为软键盘消失
            if (visibleHeight - rootViewVisibleHeight > 200) {
                onSoftKeyBoardChangeListener?.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                rootViewVisibleHeight = visibleHeight
            }

        }
    }
}
