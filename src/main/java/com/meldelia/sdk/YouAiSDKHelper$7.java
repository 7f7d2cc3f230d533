package com.meldelia.sdk;

import com.bravitor.account.YDAccount;

/**
 * Starts YDAccount login with s_activity on whatever thread runs this.
 */
class YouAiSDKHelper$7 implements Runnable {
    @Override
    public void run() {
        YDAccount.getInstance().login(YouAiSDKHelper.s_activity);
    }
}
