package com.peldera.easecampus.clientSocket

import java.io.Writer
import java.net.Socket
import java.util.concurrent.Executors

/** The open socket session: sends one message (JSON, one line) at a time, off the main thread, in order. */
class SessionManager private constructor() {

    /**
     * A single thread keeps messages in the order writeToServer was called.
     */
    private val sender = Executors.newSingleThreadExecutor()
    private var out: Writer? = null

    fun open(socket: Socket) {
        out = socket.getOutputStream().bufferedWriter()
    }

    fun writeToServer(message: String) {
        // Before open() there is no writer, and the message is dropped.
        val writer = out ?: return
        sender.execute {
            try {
                // A newline inside the message would split it into two lines on the wire, so it
                // becomes a space.
                writer.write(message.replace('\n', ' ') + "\n")
                writer.flush()
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
