/*
 * Builds the data for a three-level province, city and area picker from the asset "PCA.json". Gson
 * parses each entry of the JSON array into a JsonBean. The code then fills three parallel static
 * lists, where index i is the same province in all three and index c is the same city in the last
 * two. options1Items is replaced on each call, while options2Items and options3Items are only
 * appended to.
 */
package com.peldera.easecampus.base.utils.areaUtil

import android.content.Context
import com.google.gson.Gson
import org.json.JSONArray

class AreaJsonData {
    companion object {

        //添加省，市，区数据源
        var options1Items : ArrayList<JsonBean > = ArrayList()
        /**
         * options2Items[i][c] is the name of city c in province i.
         */
        var options2Items : ArrayList<ArrayList<String>> = ArrayList()
        /**
         * options3Items[i][c] holds the area names of that city, or a single "" when it has none.
         */
        var options3Items : ArrayList<ArrayList<ArrayList<String> >>  = ArrayList()

        /**
         *
         * 解析省市区三级联动的Json数据,组装成对应的数据
         */
        fun initJsonData(context: Context) {//解析数据

            val json = GetJsonDataUtil().getJson(context, "PCA.json")
            val jsonBean = parseData(json) //用Gson 转成实体

            // The parsed list itself becomes the first level; it is not copied.
            options1Items = jsonBean
            for (i in jsonBean.indices) { //遍历省份
                val cityList = ArrayList<String>() //该省的城市列表（第二级）
                val province_AreaList =
                    ArrayList<ArrayList<String>>() //该省的所有地区列表（第三极）
                // citylist!! throws a NullPointerException for a province entry that has no
                // citylist.
                for (c in jsonBean[i].citylist!!.indices) { //遍历该省份的所有城市
                    val cityName = jsonBean[i].citylist!![c].cityName
                    cityList.add(cityName) //添加城市
                    val city_AreaList =
                        ArrayList<String>() //该城市的所有地区列表

                    //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                    if (jsonBean[i].citylist!![c].arealist.isEmpty()) {
                        city_AreaList.add("")
                    } else {
                        city_AreaList.addAll(jsonBean[i].citylist!![c].arealist.map { it.areaName })
                    }
                    province_AreaList.add(city_AreaList) //添加该省所有地区数据
                }

                /**
                 * 添加城市数据
                 */
                options2Items.add(cityList)

                /**
                 * 添加地区数据
                 */
                options3Items.add(province_AreaList)
            }
        }

        /**
         * Each array element is turned back into a string and given to Gson separately. Any
         * exception, such as malformed JSON, is printed, and the entries parsed so far are
         * returned. Empty or invalid input yields an empty list.
         */
        fun parseData(result: String): ArrayList<JsonBean> { //Gson 解析
            val detail =
                ArrayList<JsonBean>()
            try {
                val data = JSONArray(result)
                val gson = Gson()
                for (i in 0 until data.length()) {
                    val entity =
                        gson.fromJson(
                            data.optJSONObject(i).toString(),
                            JsonBean::class.java
                        )
                    detail.add(entity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return detail
        }
    }
}
