/*
 * Gson target for one province entry. Its provinceName is the text the picker shows through
 * IPickerViewData, and the nested CityBean and AreaBean hold that province's cities and areas.
 */
package com.peldera.easecampus.base.utils.areaUtil

import com.contrarywind.interfaces.IPickerViewData

/**
 * @description :省市区json转bean
 */

class JsonBean : IPickerViewData {
    var id: String? = null
    var provinceName: String? = null
    var citylist: List<CityBean>? = null

    override fun getPickerViewText(): String? {
        return this.provinceName
    }

    class CityBean {
        lateinit var id: String
        lateinit var cityName: String
        lateinit var arealist: List<AreaBean>
    }

    class AreaBean {
        lateinit var id: String
        lateinit var areaName: String
    }
}
