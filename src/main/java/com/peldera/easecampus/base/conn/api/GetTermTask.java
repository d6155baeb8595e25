/*
 * Authenticated GET whose reply JSON becomes a TermTaskBean. id and type can be set through the
 * setters or written directly, since both fields are public.
 */
package com.peldera.easecampus.base.conn.api;

import com.google.gson.Gson;
import com.peldera.easecampus.base.conn.bean.TermTaskBean;
import com.yh.superhelperx.http.AsyCallBack;
import com.yh.superhelperx.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.USER_TERM_TASK)
public class GetTermTask extends BaseAsyGetAuth<TermTaskBean> {
    public String id, type;

    public GetTermTask(AsyCallBack<TermTaskBean> asyCallBack) {
        super(asyCallBack);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Runs the base parser, drops its result and deserialises the whole reply. A null obj throws
     * at obj.toString().
     */
    @Override
    public TermTaskBean parser(JSONObject obj) {
        super.parser(obj);
        return new Gson().fromJson(obj.toString(), TermTaskBean.class);
    }
}
