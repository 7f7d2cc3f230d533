/*
 * Stand-in for the account/payment SDK's callback (the SDK isn't here): what YDAccount answers
 * through.
 */
package com.bravitor.account;

public interface YDCallBack {

    void onInitResult(String result);

    void onLoginResult(String result);

    void onPayResult(String result);

    void onLogout();

    void onAuthenticationInfo(String result);

    void onSwitchAccount();
}
