/*
 * Outcome of an HttpClientUtil.get call, delivered on that call's request thread.
 */
package com.bravitor.ad.strategy.service.interfaces;

public interface ResponseListener {

    void onSuccess(String data);

    void onFail(int errorCode, String errorMsg);
}
