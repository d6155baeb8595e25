/*
 * Fetches one text by text_id from Conn.COMMON_GET_TEXT. Gson maps the whole response into
 * CommonGetTextBean, and the base parser is not called.
 */
package com.peldera.easecampus.base.conn.api;

import com.google.gson.Gson;
import com.peldera.easecampus.base.conn.bean.CommonGetTextBean;
import com.yh.superhelperx.http.AsyCallBack;
import com.yh.superhelperx.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.COMMON_GET_TEXT)
public class GetCommonGetText extends BaseAsyGet<CommonGetTextBean> {
    /**
     * Can be set only through setText_id and stays null if the caller never sets it.
     */
    private String text_id;

    public GetCommonGetText(AsyCallBack<CommonGetTextBean> asyCallBack) {
        super(asyCallBack);
    }

    public void setText_id(String text_id) {
        this.text_id = text_id;
    }

    @Override
    public CommonGetTextBean parser(JSONObject obj) {
        return new Gson().fromJson(obj.toString(), CommonGetTextBean.class);
    }
}
