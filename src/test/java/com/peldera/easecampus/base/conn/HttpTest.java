/*
 * Sends a GET and then a POST through the app's request classes against the stub server. Each must
 * end with onSuccess followed by onEnd, carrying a parsed bean plus the type and extra object that
 * were given to execute. The POST depends on the GET having finished, because its code is read
 * from what the server recorded for that phone.
 */
package com.peldera.easecampus.base.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.peldera.easecampus.AppHost;
import com.peldera.easecampus.AppTest;
import com.peldera.easecampus.base.conn.api.GetSendCode;
import com.peldera.easecampus.base.conn.api.PostLoginLogin;
import com.peldera.easecampus.base.conn.bean.LoginLoginBean;
import com.peldera.easecampus.base.conn.bean.SendCodeBean;
import com.yh.superhelperx.http.AsyCallBack;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HttpTest extends AppTest {

    /** Records the callbacks in the order they come. */
    static class Recorder<T> extends AsyCallBack<T> {
        /**
         * One entry per callback, so a finished request leaves two; the waits below rely on that
         * count.
         */
        final List<String> calls = new ArrayList<>();
        T bean;

        @Override
        public void onSuccess(String toast, int type, Object obj, T t) {
            calls.add("success " + type + " " + obj);
            bean = t;
        }

        @Override
        public void onEnd(String toast, int type) {
            calls.add("end " + type);
        }
    }

    @Test
    public void getAndPostComeBackAsBeans() {
        Recorder<SendCodeBean> sent = new Recorder<>();
        GetSendCode sendCode = new GetSendCode(sent);
        sendCode.setPhone("13800000001");
        sendCode.setType("1");
        // The 3 comes back as the type of both callbacks; with no extra object, obj is null,
        // giving "success 3 null".
        sendCode.execute(false, 3);
        AppHost.waitFor(() -> sent.calls.size() == 2);
        assertEquals("[success 3 null, end 3]", sent.calls.toString());
        assertEquals(0, (int) sent.bean.getCode());

        Recorder<LoginLoginBean> login = new Recorder<>();
        PostLoginLogin post = new PostLoginLogin(login);
        post.setPhone("13800000001");
        post.setMsg_code(server.lastCode("13800000001"));
        post.execute(false, 1, "extra");
        AppHost.waitFor(() -> login.calls.size() == 2);
        assertEquals("[success 1 extra, end 1]", login.calls.toString());
        assertEquals("张晓明", login.bean.getData().getName());
        assertNotNull(login.bean.getToken());
    }
}
