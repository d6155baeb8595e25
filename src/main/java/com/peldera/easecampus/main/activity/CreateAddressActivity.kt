/*
 * Lets the user enter a recipient name, phone number, region and street detail, then submits them
 * as a new address. Region choice goes through a three-level wheel picker that fills the province,
 * city and district fields. Saving runs checks in order and stops at the first one that fails. On
 * a success code it refreshes the address list screen and closes itself.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.PostUserAddAddress
import com.peldera.easecampus.base.conn.bean.UserAddAddressBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.areaUtil.AreaJsonData
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilToast

class CreateAddressActivity : AppV4Activity() {
    var pvOptions: OptionsPickerView<Any>? = null
    /**
     * The server message is toasted for every response code, but only code 0 triggers the list
     * refresh and the back navigation.
     */
    val postUserAddAddress = PostUserAddAddress(object : AsyCallBack<UserAddAddressBean>() {
        override fun onSuccess(toast: String?, type: Int, t: UserAddAddressBean?) {
            when (t!!.code) {
                0 -> {
                    (getAppCallBack(MineAddressActivity::class.java) as MineAddressActivity.DataCallBack).onRefresh()
                    onBackPressed()
                }
            }
            UtilToast.show(t.message)
        }
    })
    /**
     * Empty until the picker's confirm fires; these three values, not the displayed region text,
     * are what gets submitted.
     */
    var province = ""
    var city = ""
    var district = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_address)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger { onBackPressed() }
        findViewById<TextView>(R.id.tv_title).text = "我的地址"
        findViewById<TextView>(R.id.tv_select_address).clickWithTrigger { selectAddress() }
        // Each failed check toasts a prompt and returns early, so the request is sent only after
        // all five checks pass.
        findViewById<TextView>(R.id.tv_save).clickWithTrigger {
            if (findViewById<EditText>(R.id.et_name).text.toString().trim().isEmpty()) {
                UtilToast.show("请填写姓名")
                return@clickWithTrigger
            }
            if (findViewById<EditText>(R.id.et_phone).text.toString().isEmpty()) {
                UtilToast.show("请填写手机号")
                return@clickWithTrigger
            }
            if (ConventionalUtils.isPhone(findViewById<EditText>(R.id.et_phone).text.toString())) {
                UtilToast.show("手机号格式有误")
                return@clickWithTrigger
            }
            // Tests the label that the picker writes to, so a region counts as chosen once the
            // label shows any text.
            if (findViewById<TextView>(R.id.tv_select_address).text.toString().isEmpty()) {
                UtilToast.show("请选择地区")
                return@clickWithTrigger
            }
            if (findViewById<EditText>(R.id.et_address).text.toString().trim().isEmpty()) {
                UtilToast.show("请填写街道门牌信息")
                return@clickWithTrigger
            }
            postUserAddAddress.apply {
                // Fills every field of the one shared request object before execute(), so a
                // repeated save resends with the newest input.
                setId(BaseApplication.basePreferences.userId)
                setName(findViewById<EditText>(R.id.et_name).text.toString().trim())
                setPhone(findViewById<EditText>(R.id.et_phone).text.toString())
                setProvince(this@CreateAddressActivity.province)
                setCity(this@CreateAddressActivity.city)
                setDistrict(this@CreateAddressActivity.district)
                setCon(findViewById<EditText>(R.id.et_address).text.toString().trim())
                execute()
            }
        }
    }

    private fun initData() {
        // Loads the area lists that selectAddress reads, so this must run before the picker can
        // open.
        AreaJsonData.initJsonData(this)
    }

    fun selectAddress() {
        // The indices select nested lists: options2Items[i1] holds the cities of province i1, and
        // options3Items[i1][i2] holds the districts of that city.
        pvOptions = OptionsPickerBuilder(this) { i1, i2, i3, _, _ ->
            province = AreaJsonData.options1Items[i1].pickerViewText.toString()
            city = AreaJsonData.options2Items[i1][i2]
            district = AreaJsonData.options3Items[i1][i2][i3]
            // Joined with no separator; for example, province "A", city "B" and district "C"
            // display as "ABC".
            findViewById<TextView>(R.id.tv_select_address).text = "$province${city}$district"
        }.apply {
            setLayoutRes(R.layout.layout_custom_picker) {
                val params: LinearLayout.LayoutParams = it.findViewById<LinearLayout>(R.id.ll_picker).layoutParams as LinearLayout.LayoutParams
                // The margin is the navigation bar height only when a bar exists and gesture
                // navigation is off; for example, a 48 px bar with gestures off gives 48, and any
                // other case gives 0.
                params.bottomMargin = if (ConventionalUtils.checkDeviceHasNavigationBar(this@CreateAddressActivity.context)) {
                    if (ConventionalUtils.navigationGestureEnabled(this@CreateAddressActivity.context)) {
                        0
                    } else {
                        ConventionalUtils.getCurrentNavigationBarHeight(this@CreateAddressActivity.context)
                    }
                } else {
                    0
                }
                it.findViewById<LinearLayout>(R.id.ll_picker).layoutParams = params
                it.findViewById<TextView>(R.id.tv_picker_dismiss).clickWithTrigger {
                    pvOptions!!.dismiss()
                }
                it.findViewById<TextView>(R.id.tv_picker_confirm).clickWithTrigger {
                    // returnData passes the current wheel positions to the listener above, which
                    // stores the region and updates the label.
                    pvOptions!!.dismiss()
                    pvOptions!!.returnData()
                }
            }
            // Tapping outside does not close the picker, so only the dismiss and confirm buttons
            // close it.
            setOutSideCancelable(false)
            //设置滚轮文字大小
            setContentTextSize(ScaleScreenHelperFactory.getInstance().getSize(14).toInt())
            setTextColorCenter(ContextCompat.getColor(this@CreateAddressActivity.context, R.color.color_62)) //设置选中项的颜色
            setTextColorOut(ContextCompat.getColor(this@CreateAddressActivity.context, R.color.color_B5)) //设置没有被选中项的颜色
            setItemVisibleCount(10)
        }.build()
        // Built anew on each call, so the wheels reopen at their default positions rather than the
        // last choice.
        pvOptions!!.apply {
            setPicker(AreaJsonData.options1Items, AreaJsonData.options2Items, AreaJsonData.options3Items)
            show()
        }
    }
}
