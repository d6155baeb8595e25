/*
 * Shows the signed-in user's saved addresses in a swipeable list and lets the user set one as
 * default or delete it. Three request objects are built as fields, each with its own callback.
 * initData sends the list request with the stored user id. The set-default and delete callbacks
 * both call initData on code 0, so the list is fetched again after any change. onCreate must run
 * initView before initData, because the list callback dereferences the adapter that initView
 * creates.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetUserAddressList
import com.peldera.easecampus.base.conn.api.PostUserDelAddress
import com.peldera.easecampus.base.conn.api.PostUserSetAddress
import com.peldera.easecampus.base.conn.bean.UserAddressListBean
import com.peldera.easecampus.base.conn.bean.UserDelAddressBean
import com.peldera.easecampus.base.conn.bean.UserSetAddressBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.adapter.MineAddressAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.app.AppCallBack
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilToast

class MineAddressActivity : AppV4Activity() {

    /*我的地址列表*/
    val getUserAddressList = GetUserAddressList(object : AsyCallBack<UserAddressListBean>() {
        override fun onSuccess(toast: String?, type: Int, t: UserAddressListBean) {
            // Only code 0 updates the screen; any other code leaves the list and the empty view as
            // they were, with no message shown.
            if (t.code == 0) {
                // Expects data to be non-null when code is 0. An empty list hides the RecyclerView
                // and shows the empty text; a non-empty one does the reverse.
                if (t.data!!.isEmpty()) {
                    findViewById<RecyclerView>(R.id.rv_mine_address).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
                } else {
                    findViewById<RecyclerView>(R.id.rv_mine_address).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_empty_view).visibility = View.GONE
                }
                // Replaces the whole adapter list rather than appending, so a reload after a
                // delete no longer contains the removed row.
                mineAddressAdapter!!.setNewData(t.data)
            }
        }
    })
    /*地址设为默认*/
    val postUserSetAddress = PostUserSetAddress(object : AsyCallBack<UserSetAddressBean>(){
        override fun onSuccess(toast: String?, type: Int, t: UserSetAddressBean) {
            if (t.code == 0){
                initData()
            }
            // The server message is shown whatever the code; only code 0 triggers the reload.
            UtilToast.show(t.message)
        }
    })
    /*删除地址*/
    val postUserDelAddress = PostUserDelAddress(object : AsyCallBack<UserDelAddressBean>(){
        override fun onSuccess(toast: String?, type: Int, t: UserDelAddressBean) {
            if (t.code == 0){
                initData()
            }
            // Same pattern as set-default: the message is always shown, and the list is reloaded
            // only on success.
            UtilToast.show(t.message)
        }
    })

    /**
     * Null until initView runs; the list callback and the item click handler both dereference it
     * with !!.
     */
    var mineAddressAdapter: MineAddressAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_address)
        initView()
        initData()
    }

    private fun initView() {
        setAppCallBack(DataCallBack())

        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_title).text = "我的地址"
        findViewById<ImageView>(R.id.img_right).setImageResource(R.mipmap.icon_108)
        // Sizes the add icon to 36 by 36 through the scaling helper rather than through the layout
        // file.
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(findViewById<ImageView>(R.id.img_right), 36, 36)

        findViewById<ImageView>(R.id.img_right).clickWithTrigger {
            startVerifyActivity(CreateAddressActivity::class.java)
        }

        findViewById<RecyclerView>(R.id.rv_mine_address).layoutManager = LinearLayoutManager(context)
        mineAddressAdapter = MineAddressAdapter()
        findViewById<RecyclerView>(R.id.rv_mine_address).adapter = mineAddressAdapter

        // Both buttons act on the row at pos in the adapter's current data, sending that row's id
        // as address_id along with the stored user id.
        mineAddressAdapter!!.setOnItemChildClickListener { adapter, view, pos ->
            when(view.id){
                R.id.tv_default_address -> {
                    // the item's swipe menu is the grandparent of its buttons
                    (view.parent.parent as SwipeMenuLayout).smoothClose()

                    postUserSetAddress.id = BaseApplication.basePreferences.userId
                    postUserSetAddress.address_id = mineAddressAdapter!!.data[pos].id.toString()
                    postUserSetAddress.execute()
                }

                R.id.tv_delete_address -> {
                    (view.parent.parent as SwipeMenuLayout).smoothClose()

                    postUserDelAddress.id = BaseApplication.basePreferences.userId
                    postUserDelAddress.address_id = mineAddressAdapter!!.data[pos].id.toString()
                    postUserDelAddress.execute()
                }
            }
        }
    }

    /**
     * isShow defaults to true and is passed straight to execute; only the DataCallBack path passes
     * false.
     */
    private fun initData(isShow: Boolean = true) {
        getUserAddressList.id = BaseApplication.basePreferences.userId
        getUserAddressList.execute(isShow)
    }

    /**
     * Registered in initView through setAppCallBack; its onRefresh reloads the list with isShow
     * false.
     */
    inner class DataCallBack: AppCallBack{
        fun onRefresh() {
            initData(false)
        }
    }
}
