package com.meldelia.sdk;

/**
 * Hands data, captured at construction, to upDateUserInfo when run.
 */
class YouAiSDKHelper$8 implements Runnable {
    final String data;

    YouAiSDKHelper$8(String param) {
        this.data = param;
    }

    @Override
    public void run() {
        YouAiSDKHelper.upDateUserInfo(data);
    }

}
