package com.meldelia.sdk;

import com.bravitor.account.YDAccount;

/**
 * Exits the account SDK on whatever thread runs this Runnable.
 */
class YouAiSDKHelper$11 implements Runnable {
    @Override
    public void run() {
        YouAiSDKHelper.LogDown("切回 主 线程 调用 YDAccount.getInstance()exit()");
        YDAccount.getInstance().exit();
    }
}
