/*
 * Fetches Conn.COMMON_GET_GRADE with no parameters. The response JSON goes directly into
 * CommonGetGradeBean through Gson, without the base parser.
 */
package com.peldera.easecampus.base.conn.api;

import com.google.gson.Gson;
import com.peldera.easecampus.base.conn.bean.CommonGetGradeBean;
import com.yh.superhelperx.http.AsyCallBack;
import com.yh.superhelperx.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.COMMON_GET_GRADE)
public class GetCommonGetGrade extends BaseAsyGet<CommonGetGradeBean> {
    public GetCommonGetGrade(AsyCallBack<CommonGetGradeBean> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    public CommonGetGradeBean parser(JSONObject obj) {
        return new Gson().fromJson(obj.toString(), CommonGetGradeBean.class);
    }
}
