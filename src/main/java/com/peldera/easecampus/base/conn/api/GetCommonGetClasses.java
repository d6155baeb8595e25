/*
 * Lists classes from Conn.COMMON_GET_CLASSES for a faculty, grade and subject that callers set
 * through the setters. Unlike the BaseAsyGetAuth requests, it extends BaseAsyGet, and its parser
 * skips super.parser and maps the JSON straight into CommonGetClassesBean.
 */
package com.peldera.easecampus.base.conn.api;

import com.google.gson.Gson;
import com.peldera.easecampus.base.conn.bean.CommonGetClassesBean;
import com.yh.superhelperx.http.AsyCallBack;
import com.yh.superhelperx.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.COMMON_GET_CLASSES)
public class GetCommonGetClasses extends BaseAsyGet<CommonGetClassesBean> {
    private String faculty;
    private String grade;
    private String subject;

    public GetCommonGetClasses(AsyCallBack<CommonGetClassesBean> asyCallBack) {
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

    @Override
    public CommonGetClassesBean parser(JSONObject obj) {
        return new Gson().fromJson(obj.toString(), CommonGetClassesBean.class);
    }
}
