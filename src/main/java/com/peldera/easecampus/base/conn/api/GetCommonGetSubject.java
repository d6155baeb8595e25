/*
 * Fetches Conn.COMMON_GET_SUBJECT for one faculty value set through setFaculty. The response goes
 * through Gson into CommonGetSubjectBean without a call to super.parser.
 */
package com.peldera.easecampus.base.conn.api;

import com.google.gson.Gson;
import com.peldera.easecampus.base.conn.bean.CommonGetSubjectBean;
import com.yh.superhelperx.http.AsyCallBack;
import com.yh.superhelperx.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.COMMON_GET_SUBJECT)
public class GetCommonGetSubject extends BaseAsyGet<CommonGetSubjectBean> {
    /**
     * Null until setFaculty is called.
     */
    private String faculty;

    public GetCommonGetSubject(AsyCallBack<CommonGetSubjectBean> asyCallBack) {
        super(asyCallBack);
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    @Override
    public CommonGetSubjectBean parser(JSONObject obj) {
        return new Gson().fromJson(obj.toString(), CommonGetSubjectBean.class);
    }
}
