/*
 * Stand-in for the account/payment SDK (a sign-in and billing service that isn't here). init
 * answers onInitResult and keeps the callback; login answers a guest user; logout answers
 * onLogout; exit finishes the activity it was last handed; pay always answers unpaid. The SDK's
 * own events (switch account, authentication info) fire only when something calls the kept
 * callback. The rest do nothing.
 */
package com.bravitor.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class YDAccount {

    private static YDAccount instance;

    private final String guestId = UUID.randomUUID().toString();

    private Activity activity;

    private YDCallBack callBack;

    public static synchronized YDAccount getInstance() {
        if (instance == null) {
            instance = new YDAccount();
        }
        return instance;
    }

    /** The callback init was given, through which the SDK's own events are fired. */
    public YDCallBack getCallBack() {
        return callBack;
    }

    public void init(Activity activity, String appId, String openKey, YDCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        callBack.onInitResult("success");
    }

    public void login(Activity activity) {
        this.activity = activity;
        callBack.onLoginResult("{\"uid\":\"" + guestId + "\",\"key\":\"" + UUID.randomUUID()
                + "\",\"openId\":\"guest-" + guestId + "\",\"birthday\":\"\",\"authState\":0}");
    }

    public void logout(Activity activity) {
        this.activity = activity;
        callBack.onLogout();
    }

    public void exit() {
        if (activity != null) {
            activity.finish();
        }
    }

    public void pay(Activity activity, Bundle params) {
        this.activity = activity;
        callBack.onPayResult("{\"paid\":false}");
    }

    public void upDateUserInfo(Activity activity, Bundle params) {
        this.activity = activity;
    }

    public void onResume(Activity activity) {
        this.activity = activity;
    }

    public void onPause(Activity activity) {
        this.activity = activity;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }
}
