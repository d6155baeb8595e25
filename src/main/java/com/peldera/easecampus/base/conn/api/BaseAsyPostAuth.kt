/*
 * Form POST version of the logged-in base request. It attaches the stored token as a Bearer
 * header. When the parser sees code 6 and a user id is stored, it sends a logout for that id,
 * clears the id, and shows the forced-logout dialog on the main thread once the logout succeeds.
 * The parser returns null, so subclasses must parse the body after calling super.parser.
 */
package com.peldera.easecampus.base.conn.api

import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.LoginLogoutBean
import com.peldera.easecampus.base.view.ForceOutLoginDialog
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.http.AsyPostForm
import com.yh.superhelperx.http.note.HttpSecret
import com.yh.superhelperx.http.note.HttpServer
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

@HttpServer(Conn.SERVICE_PATH)
@HttpSecret(key = "param")
open class BaseAsyPostAuth<T> (ac: AsyCallBack<T>): AsyPostForm<T>(ac) {
    init {
        header("Authorization","Bearer ${BaseApplication.basePreferences.token}")
    }

    override fun parser(obj: JSONObject?): T? {
        var code = obj!!.optInt("code")
        if(code == 6){
            var userId = BaseApplication.basePreferences.userId
            if(userId.length>0){
                var loginlogout = PostLoginLogout(object:AsyCallBack<LoginLogoutBean>(){
                    override fun onSuccess(toast: String?, type: Int, t: LoginLogoutBean?) {

                        if(t!!.code == 0){
                            // The dialog is posted to the main looper because Android views must
                            // be touched on the UI thread, whatever thread the callback runs on.
                            Handler(Looper.getMainLooper()).post(Runnable {
                                ForceOutLoginDialog.getInstance().showDialog(BaseApplication.INSTANCE.currentActivity())
                            })
                        }
                    }
                })
                loginlogout.id = BaseApplication.basePreferences.userId
                // This logout starts with execute(false), while the GET base calls execute() with
                // no argument.
                loginlogout.execute(false)
                BaseApplication.basePreferences.userId = ""
            }
        }
        return null
    }
}
