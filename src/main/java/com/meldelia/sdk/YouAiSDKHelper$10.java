package com.meldelia.sdk;

import com.bravitor.account.YDAccount;

/**
 * Logs out with s_activity on whatever thread runs this Runnable.
 */
class YouAiSDKHelper$10 implements Runnable {
    @Override
    public void run() {
        YouAiSDKHelper.LogDown("切回 主 线程 调用 YDAccount.getInstance().logout()");
        YDAccount.getInstance().logout(YouAiSDKHelper.s_activity);
    }
}
