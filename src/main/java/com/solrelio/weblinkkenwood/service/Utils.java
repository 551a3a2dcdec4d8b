/*
 * Wraps a RemoteCallbackList broadcast.
 */
package com.solrelio.weblinkkenwood.service;

import android.os.IInterface;
import android.os.RemoteCallbackList;

public class Utils {

    /**
     * @return the number of listeners to call
     */
    public static <T extends IInterface> int beginBroadcastToRemoteCallbackList(RemoteCallbackList<T> list) {
        // Each call must be followed by finishBroadcastToRemoteCallbackList on the same list. In
        // between, listeners are read by index from 0 up to the returned count.
        return list.beginBroadcast();
    }

    public static <T extends IInterface> void finishBroadcastToRemoteCallbackList(RemoteCallbackList<T> list) {
        list.finishBroadcast();
    }
}
