package com.meldelia.sdk;

import android.util.Log;

import com.bravitor.account.AdInterface;

/**
 * Only logs the banner result; errorCode and msg change nothing else.
 */
class YouAiSDKHelper$6 implements AdInterface.OnAdResultListener {
    @Override
    public void onResult(int errorCode, String msg) {
        Log.d("showBanner", "onResult: "+errorCode + " message:"+msg);
    }
}
