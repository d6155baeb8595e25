/*
 * Authenticated GET whose JSON reply becomes a UserCommentsBean, the same type GetUserComments
 * produces. id and type are public with no setter, while page has both a public field and setPage.
 */
package com.peldera.easecampus.base.conn.api;

import com.google.gson.Gson;
import com.peldera.easecampus.base.conn.bean.UserCommentsBean;
import com.yh.superhelperx.http.AsyCallBack;
import com.yh.superhelperx.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.USER_TEACHER_COMMENTS)
public class GetTeacherComments extends BaseAsyGetAuth<UserCommentsBean> {
    public String id, type;
    /**
     * This is a primitive, so it is 0 until setPage or a direct write changes it.
     */
    public int page;

    public GetTeacherComments(AsyCallBack<UserCommentsBean> asyCallBack) {
        super(asyCallBack);
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Unlike the Kotlin requests, a null obj here makes obj.toString() throw a
     * NullPointerException. Otherwise Gson maps the whole reply.
     */
    @Override
    public UserCommentsBean parser(JSONObject obj) {
        super.parser(obj);
        return new Gson().fromJson(obj.toString(), UserCommentsBean.class);
    }
}
