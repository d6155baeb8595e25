/*
 * Request for Conn.HEART_TEST that carries the stored user id and a test_id. Unlike the other Java
 * requests here, it has both getters and setters for its fields.
 */
package com.peldera.easecampus.base.conn.api;

import com.google.gson.Gson;
import com.peldera.easecampus.base.BaseApplication;
import com.peldera.easecampus.base.conn.bean.HeartTestBean;
import com.yh.superhelperx.http.AsyCallBack;
import com.yh.superhelperx.http.note.HttpInlet;

import org.json.JSONObject;

/** 测评详情与结果分数段 */
@HttpInlet(Conn.HEART_TEST)
public class GetHeartTest extends BaseAsyGetAuth<HeartTestBean> {
    /**
     * Read from BasePreferences when the object is created, not when the request is sent.
     */
    private String id = BaseApplication.basePreferences.getUserId();
    private String test_id;

    public GetHeartTest(AsyCallBack<HeartTestBean> asyCallBack) {
        super(asyCallBack);
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTest_id() { return test_id; }
    public void setTest_id(String test_id) { this.test_id = test_id; }

    @Override
    public HeartTestBean parser(JSONObject obj) {
        super.parser(obj);
        // String.valueOf turns a null obj into "null", which Gson returns as null instead of
        // throwing.
        return new Gson().fromJson(String.valueOf(obj), HeartTestBean.class);
    }
}
