/*
 * Authenticated POST whose only field is id, with no default, so it stays null until setId or a
 * direct write sets it. The reply becomes an IndexSignBean.
 */
package com.peldera.easecampus.base.conn.api;

import com.google.gson.Gson;
import com.peldera.easecampus.base.conn.bean.IndexSignBean;
import com.yh.superhelperx.http.AsyCallBack;
import com.yh.superhelperx.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.INDEX_SIGN)
public class PostIndexSign extends BaseAsyPostAuth<IndexSignBean> {
    public String id;

    public PostIndexSign(AsyCallBack<IndexSignBean> asyCallBack) {
        super(asyCallBack);
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This throws on a null obj at obj.toString(). Otherwise the base parser runs, then Gson
     * builds the bean.
     */
    @Override
    public IndexSignBean parser(JSONObject obj) {
        super.parser(obj);
        return new Gson().fromJson(obj.toString(), IndexSignBean.class);
    }
}
