/*
 * Requests Conn.COMMON_GET_FACULTY and sends no parameters of its own. parser maps the JSON
 * straight into CommonGetFacultyBean with Gson, does not call super.parser, and throws at toString
 * if obj is null.
 */
package com.peldera.easecampus.base.conn.api;

import com.google.gson.Gson;
import com.peldera.easecampus.base.conn.bean.CommonGetFacultyBean;
import com.yh.superhelperx.http.AsyCallBack;
import com.yh.superhelperx.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.COMMON_GET_FACULTY)
public class GetCommonGetFaculty extends BaseAsyGet<CommonGetFacultyBean> {
    public GetCommonGetFaculty(AsyCallBack<CommonGetFacultyBean> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    public CommonGetFacultyBean parser(JSONObject obj) {
        return new Gson().fromJson(obj.toString(), CommonGetFacultyBean.class);
    }
}
