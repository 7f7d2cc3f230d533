package com.meldelia.sdk;

/**
 * Passes data, captured at construction, to sdkPayInMainLooper on the shared instance.
 */
class YouAiSDKHelper$9 implements Runnable {
    final String data;

    YouAiSDKHelper$9(String param) {
        this.data = param;
    }

    @Override
    public void run() {
        YouAiSDKHelper.getInstance().sdkPayInMainLooper(this.data);
    }
}
