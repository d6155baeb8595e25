/*
 * A POST request that holds an address in seven string fields, each filled by its own setter
 * before the request is sent. parser reads the server's JSON reply into a UserAddAddressBean after
 * the base class has handled the same object.
 */
package com.peldera.easecampus.base.conn.api;

import com.google.gson.Gson;
import com.peldera.easecampus.base.conn.bean.UserAddAddressBean;
import com.yh.superhelperx.http.AsyCallBack;
import com.yh.superhelperx.http.note.HttpInlet;

import org.json.JSONObject;

/** 新增地址 */
@HttpInlet(Conn.USER_ADD_ADDRESS)
public class PostUserAddAddress extends BaseAsyPostAuth<UserAddAddressBean> {
    private String id, name, phone, province, city, district, con;

    public PostUserAddAddress(AsyCallBack<UserAddAddressBean> asyCallBack) {
        super(asyCallBack);
    }

    public void setId(String id) { this.id = id; }

    public void setName(String name) { this.name = name; }

    public void setPhone(String phone) { this.phone = phone; }

    public void setProvince(String province) { this.province = province; }

    public void setCity(String city) { this.city = city; }

    public void setDistrict(String district) { this.district = district; }

    public void setCon(String con) { this.con = con; }

    @Override
    public UserAddAddressBean parser(JSONObject obj) {
        super.parser(obj);
        // Gson maps the whole reply object onto the bean. String.valueOf turns a null obj into the
        // text "null", and Gson returns null for that.
        return new Gson().fromJson(String.valueOf(obj), UserAddAddressBean.class);
    }
}
