package com.ad.bravitor.utils;

import com.bravitor.ad.service.interfaces.YdAdListener;

/**
 * Calls the listener when it is a YdAdListener; any other object is ignored.
 */
public class YdListenerUtil {

    public static void onAdSuccess(Object listener) {
        if (listener instanceof YdAdListener) {
            ((YdAdListener) listener).onAdSuccess();
        }
    }

    public static void onAdClosed(Object listener) {
        if (listener instanceof YdAdListener) {
            ((YdAdListener) listener).onAdClosed();
        }
    }

    /**
     * The error code is msg's number, or -1 when msg is not one.
     */
    public static void onAdFailed(Object listener, String msg) {
        if (listener instanceof YdAdListener) {
            int errorCode = -1;
            try {
                errorCode = Integer.parseInt(msg);
            } catch (NumberFormatException e) {
                // msg is a text, such as "no ad find"
            }
            ((YdAdListener) listener).onAdFailed(errorCode, msg);
        }
    }
}
