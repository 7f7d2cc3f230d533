/*
 * Outcomes an ad reports back: closed, failed with a code and message, or success.
 */
package com.bravitor.ad.service.interfaces;

public interface YdAdListener {

    void onAdClosed();

    void onAdFailed(int errorCode, String msg);

    void onAdSuccess();
}
