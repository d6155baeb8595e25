/*
 * Request for Conn.USER_CLASS_CON that carries an id, a lesson and a group, answered as a
 * ClassConBean. parser hands the JSON to the base parser first, then maps the same object with
 * Gson.
 */
package com.peldera.easecampus.base.conn.api;

import com.google.gson.Gson;
import com.peldera.easecampus.base.conn.bean.ClassConBean;
import com.yh.superhelperx.http.AsyCallBack;
import com.yh.superhelperx.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.USER_CLASS_CON)
public class GetClassCon extends BaseAsyGetAuth<ClassConBean> {
    public String id, lesson_id, group_id;

    public GetClassCon(AsyCallBack<ClassConBean> asyCallBack) {
        super(asyCallBack);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    @Override
    public ClassConBean parser(JSONObject obj) {
        super.parser(obj);
        // A null obj would throw NullPointerException at toString here.
        return new Gson().fromJson(obj.toString(), ClassConBean.class);
    }
}
