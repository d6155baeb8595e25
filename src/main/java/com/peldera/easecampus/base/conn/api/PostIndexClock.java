/*
 * Authenticated POST naming a lesson_id and an id. Both are public and also settable by setters,
 * and id has no default, so it is null until one of those sets it. The reply JSON becomes an
 * IndexClockBean.
 */
package com.peldera.easecampus.base.conn.api;

import com.google.gson.Gson;
import com.peldera.easecampus.base.conn.bean.IndexClockBean;
import com.yh.superhelperx.http.AsyCallBack;
import com.yh.superhelperx.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.INDEX_CLOCK)
public class PostIndexClock extends BaseAsyPostAuth<IndexClockBean> {
    public String id, lesson_id;

    public PostIndexClock(AsyCallBack<IndexClockBean> asyCallBack) {
        super(asyCallBack);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    /**
     * obj.toString() throws if obj is null. Otherwise the base parser runs and Gson maps the
     * reply.
     */
    @Override
    public IndexClockBean parser(JSONObject obj) {
        super.parser(obj);
        return new Gson().fromJson(obj.toString(), IndexClockBean.class);
    }
}
