/*
 * Unity launcher activity that starts the ad SDK and forwards each lifecycle, result, permission
 * and intent callback to YouAiSDKHelper. onCreate calls _initPlatform, which registers the
 * activity, initializes ads with an empty argument and requests the Splash ad. Pause, start and
 * stop are forwarded only when isInitSdk reports true.
 */
package com.meldelia.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;
import com.bravitor.account.YDAccount;

public class MyLauncherActivity extends UnityPlayerActivity  {
    protected void _initPlatform() {
        Log.d("MyLauncherActivity _initPlatform", "_initPlatform: ");
        // The activity is registered first, so the init and play calls that follow run with it
        // already set.
        YouAiSDKHelper.setActivity(this);
        YouAiSDKHelper.initAdSDK("");
        YouAiSDKHelper.playAD("Splash");
    }



    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YouAiSDKHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super is not called, so a back press does not finish the activity here; the exit is handed
     * to YDAccount.
     */
    public void onBackPressed() {
        Log.d("", "onBackPressed: ");
        YDAccount.getInstance().exit();
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this._initPlatform();
    }

    protected void onDestroy() {
        super.onDestroy();
        YouAiSDKHelper.onDestroy();
    }

    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent, so later getIntent calls return this one instead of the
        // launch intent.
        this.setIntent(intent);
        YouAiSDKHelper.onNewIntent(intent);
    }

    protected void onPause() {
        super.onPause();
        if (YouAiSDKHelper.isInitSdk()) {
            YouAiSDKHelper.onPause();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YouAiSDKHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onRestart() {
        super.onRestart();
        YouAiSDKHelper.onRestart();
    }

    protected void onResume() {
        super.onResume();
        Log.d("MyLaunch", "onResume");
        YouAiSDKHelper.onResume();
    }

    protected void onStart() {
        super.onStart();
        if (YouAiSDKHelper.isInitSdk()) {
            YouAiSDKHelper.onStart();
        }
    }

    protected void onStop() {
        super.onStop();
        if (YouAiSDKHelper.isInitSdk()) {
            YouAiSDKHelper.onStop();
        }
    }
}
