package com.peldera.easecampus.clientSocket

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.Conn
import com.peldera.easecampus.liveClassroom.liveBean.LiveDataBean
import com.peldera.easecampus.liveClassroom.liveBean.LiveLoginSuccess
import com.yh.superhelperx.http.Http
import org.greenrobot.eventbus.EventBus
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import kotlin.concurrent.thread

/**
 * The live socket: one TCP connection to the chat server carrying one LiveDataBean as JSON per line, both ways.
 * Its address is the setting "superhelperx.socket" (host:port), else the API host on port 9501.
 * connect() logs in (type "login", content = the session token); the server's "login" answer is posted on EventBus
 * as LiveLoginSuccess, on which a screen joins its room with a "join" message carrying lesson_id (a live lesson) or
 * room_id (a private chat). Every other message that arrives is posted on EventBus as a LiveDataBean.
 */
class ClientConnectManager private constructor() {

    private var socket: Socket? = null

    /** (Re)connects as the logged-in user. */
    fun connect(context: Context) {
        val preferences = BaseApplication.basePreferences
        // The login is built before the thread starts, so it carries the preferences as they are
        // at call time.
        val login = LiveDataBean("login", preferences.userId, usertype = preferences.userType, content = preferences.token)
        // Closing the old socket makes its reader thread's loop throw, and that is only logged.
        socket?.close()
        val connection = Socket()
        socket = connection
        // The blocking connect and read run off the main thread; as a daemon it does not keep the
        // process alive.
        thread(isDaemon = true, name = "live-socket") {
            try {
                connection.connect(address(), 10000)
                SessionManager.getInstance().open(connection)
                SessionManager.getInstance().writeToServer(Gson().toJson(login))
                // Reads until the server closes the stream; each line is one JSON LiveDataBean.
                connection.getInputStream().bufferedReader().forEachLine {
                    val bean = Gson().fromJson(it, LiveDataBean::class.java)
                    // Posted from this socket thread; the subscribers ask for ThreadMode.MAIN.
                    EventBus.getDefault().post(if (bean.type == "login") LiveLoginSuccess() else bean)
                }
            } catch (e: Exception) {
                Log.d("ClientConnectManager", "socket closed: $e")
            }
        }
    }

    private fun address(): InetSocketAddress {
        val setting = System.getProperty(ADDRESS_PROPERTY)
        // The setting is split at the last colon into host and port; a port that is not a number
        // throws here, inside the thread, and is only logged.
        if (!setting.isNullOrEmpty()) return InetSocketAddress(setting.substringBeforeLast(':'), setting.substringAfterLast(':').toInt())
        return InetSocketAddress(URI(Http.getInstance().address(Conn.SERVICE)).host, 9501)
    }

    companion object {
        const val ADDRESS_PROPERTY = "superhelperx.socket"
        private val instance = ClientConnectManager()

        @JvmStatic
        fun getInstance(): ClientConnectManager = instance
    }
}
