package com.yh.superhelperx.http;

/** Test access to the HTTP layer's client: whether requests are still running. */
public final class Network {
    public static boolean busy() {
        // Calls still queued and not yet running do not count.
        return Http.getInstance().client().dispatcher().runningCallsCount() > 0;
    }
}
