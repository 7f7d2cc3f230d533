package com.meldelia.sdk;

import android.util.Log;

import com.bravitor.account.AdInterface;

/**
 * Only logs the interstitial result; errorCode and msg change nothing else.
 */
class YouAiSDKHelper$5 implements AdInterface.OnAdResultListener {
    @Override
    public void onResult(int errorCode, String msg) {
        Log.d("showInterstitial", "onResult: "+errorCode + " message:"+msg);
    }
}
