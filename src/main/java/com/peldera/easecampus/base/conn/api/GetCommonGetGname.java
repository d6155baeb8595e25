/*
 * Request for Conn.COMMON_GET_GNAME that carries faculty, grade, subject and classname. Each field
 * has only a setter, so a value can be set but not read back through this class.
 */
package com.peldera.easecampus.base.conn.api;

import com.google.gson.Gson;
import com.peldera.easecampus.base.conn.bean.CommonGetGnameBean;
import com.yh.superhelperx.http.AsyCallBack;
import com.yh.superhelperx.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.COMMON_GET_GNAME)
public class GetCommonGetGname extends BaseAsyGet<CommonGetGnameBean> {
    private String faculty;
    private String grade;
    private String subject;
    private String classname;

    public GetCommonGetGname(AsyCallBack<CommonGetGnameBean> asyCallBack) {
        super(asyCallBack);
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    @Override
    public CommonGetGnameBean parser(JSONObject obj) {
        // Gson maps the response straight into CommonGetGnameBean. The base parser is not called,
        // and a null obj throws at toString.
        return new Gson().fromJson(obj.toString(), CommonGetGnameBean.class);
    }
}
