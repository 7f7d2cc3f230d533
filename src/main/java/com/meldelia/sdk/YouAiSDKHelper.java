/*
 * Bridges a Unity game to an account SDK and an ad SDK on Android. Unity calls the static String
 * methods; each posts its work to the main looper and returns an empty string at once. Results
 * come back later as a flat JSON object sent through UnityPlayer.UnitySendMessage. setActivity
 * must run first: every posted call reads the static s_activity, and setActivity also starts the
 * signal listener and battery receiver whose latest readings the getters return. Account callbacks
 * registered by initSDK carry login and birthday data back, while playAD pairs each ad with a
 * listener that reports its outcome and tears the view down.
 */
package com.meldelia.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.bravitor.account.AdInterface;
import com.bravitor.account.YDAccount;
import com.bravitor.account.YDCallBack;
import com.bravitor.ad.service.interfaces.YdAdListener;
import com.bravitor.ad.view.YdAds;
import com.bravitor.ad.view.YdBannerView;
import com.bravitor.ad.view.YdInterstitialView;
import com.bravitor.ad.view.YdRewardView;
import com.bravitor.ad.view.YdSplashView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouAiSDKHelper {
     /**
      * Shared by every posted runnable, the lifecycle forwards and the receiver setup; it stays
      * null until setActivity stores one.
      */
     static Activity s_activity = null;
     private static Boolean _isInited = false;

    //信号强度相关
    private static MyPhoneStateListener mListener = null;
    public static TelephonyManager mTelephonyManager = null;

    /**
     * Written by MyPhoneStateListener on each strength change and read by getSingnalLevel; it
     * stays 0 until the first callback.
     */
    public static int singnalLevel = 0;

    //是否已经初始化SDK
    private static boolean _bInitSdk=false;
    /**
     * Set on the main thread right after YdAds.init in initAdSDK, without waiting for any
     * callback, unlike _bInitSdk.
     */
    private static boolean _bInitAdSdk=false;

    private static int switchCallBack;

    //电池电量
    private static int batteryCallBack = 0;
    /**
     * Whole-number percentage computed by BatteryBroadcastReceiver; it stays 0 until the
     * receiver's first broadcast.
     */
    public static int batteryLevel = 0;
    private static BatteryBroadcastReceiver batteryReceiver = null;
    private static IntentFilter batteryFilter = null;

    /**
     * Passed together with OPEN_KEY to YDAccount.init inside initSDK.
     */
    private static String APP_ID = "YOUR_APP_ID";
    private static String OPEN_KEY = "YOUR_OPEN_KEY";
    private static String PRODUCTNO="";

    /**
     * Overwritten by both onLoginResult and onAuthenticationInfo, so getBirthday returns whichever
     * arrived last, and an empty string before either.
     */
    private static String birthdayValue = "";

    private static YouAiSDKHelper _instance = null;

    /**
     打印
     **/
    public static void LogDown(String msg)
    {
        // A null message gets its own fixed marker text rather than the word null that string
        // concatenation would produce.
        if( msg == null)
        {
            Log.i("unity" , "log by YouAiSDKHelper -> 空");
        }
        else{
            Log.i("unity" , "log by YouAiSDKHelper -> "+msg) ;
        }
    }

    /**
     * Lazily creates the single object used to reach the instance helpers initTelMgr,
     * initBatteryReceiver and sdkPayInMainLooper.
     */
    public static YouAiSDKHelper getInstance() {
        if (_instance == null) {
            _instance = new YouAiSDKHelper();
        }
        return _instance;
    }


    //json返回值
    private static void callLuaFunctionWithString(HashMap<String, String> strMap) {
        // Turns the map into a flat JSON object for Unity. Each entry becomes a string field, so
        // {name=playAD, value=true} arrives as {"name":"playAD","value":"true"}, and an empty map
        // arrives as {}.
        String valueMsg = strMap.toString();
        Log.i("Java callLuaFunctionWithString",valueMsg);

        JSONObject object = new JSONObject();
        for (Map.Entry<String, String> entry : strMap.entrySet()) {
            try {
                object.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.i("Java callLuaFunctionWithString param===",object.toString());
        // Unity finds the GameObject named UnityReceiver and calls its ReceiveMessage method with
        // the JSON text; every asynchronous result in this class travels this way.
        UnityPlayer.UnitySendMessage("UnityReceiver" , "ReceiveMessage" , object.toString());
    }

    //是否已经初始化SDK
    public static boolean isInitSdk(){
        // Reads the flag set in onInitResult, so it stays false while init is still pending.
        return _bInitSdk;
    }


    /**
     * This and the lifecycle methods below only forward to YDAccount; they take effect only when
     * the host activity calls them from the matching overrides.
     */
    public static void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {

        YDAccount.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    public static void onResume(){
        // onResume and onPause pass s_activity, so they depend on setActivity having run; the
        // other forwards take no activity.
        YDAccount.getInstance().onResume(s_activity);
    }

    public static void onPause(){
        YDAccount.getInstance().onPause(s_activity);
    }

    public static void onDestroy(){
        YDAccount.getInstance().onDestroy();
    }

    public static void onNewIntent(Intent intent) {
        YDAccount.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode,Intent data){
        YDAccount.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    public static void onStart(){
        YDAccount.getInstance().onStart();
    }

    public static void onRestart(){
        YDAccount.getInstance().onRestart();
    }

    public static void onStop(){
        YDAccount.getInstance().onStop();
    }

    public static void setActivity(Activity activity)
    {
        // The activity is stored first because initTelMgr and initBatteryReceiver both read
        // s_activity to reach system services.
        s_activity = activity;
        // Each call registers a fresh signal listener, while the battery receiver registers only
        // on the first call.
        getInstance().initTelMgr();
        getInstance().initBatteryReceiver();
    }

    public Boolean isInited(){
        return _isInited;
    }


    private static String initSDK(String json) {
        // Returns an empty string at once; YDAccount.init runs later on the main thread, and its
        // outcomes arrive through the YDCallBack built below.
        Log.e("initChannelSDK", "start~~~~");
        LogDown("initChannelSDK优点 APP_ID :" + APP_ID);
        new Handler(Looper.getMainLooper()).post(
            () -> {
                // Login, authentication and account-switch results for this init are handled in
                // this one callback object.
                YDAccount.getInstance().init(s_activity, APP_ID, OPEN_KEY, new YDCallBack() {
                    @Override
                    public void onInitResult(String result) {
                        // The flag is set before Unity is notified, so a handler that calls
                        // isInitSdk on receiving the message already sees true.
                        _bInitSdk = true;
                        Log.e("initResult", "true~~~~");


                        // 数据回传给Unity层
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("name", "initSDK");
                        map.put("value", "true");
                        callLuaFunctionWithString(map);
                        Log.e("onInitResult", "result:"+result);
                    }

                    @Override
                    public void onLoginResult(String result) {
                        Log.e("onLoginResult", "result:"+result);
                        try {
                            // If any of the five fields read below is missing, getString or getInt
                            // throws, and then nothing is sent to Unity for this login.
                            JSONObject jsonObj =  new JSONObject(result);
                            String uid = jsonObj.getString("uid");
                            String key = jsonObj.getString("key");
                            String openId = jsonObj.getString("openId");
                            String birthday = jsonObj.getString("birthday") ;
                            int authState = jsonObj.getInt("authState") ;

                            // Adds aliases so Unity gets uid also as other and key also as token,
                            // plus a fixed userType of 0; the original uid and key fields stay in
                            // the object.
                            jsonObj.put("other",uid) ;
                            jsonObj.put("token",key);
                            jsonObj.put("birthday",birthday) ;
                            birthdayValue = birthday ;
                            jsonObj.put("userType","0") ;
                            jsonObj.put("authState",authState) ;

                            LogDown("登录成功 uid = "+uid+"; openId = "+openId+";userType = 0"+":birthday = "+birthday);

                            // 数据回传给Unity层; the login fields go beside name and value
                            HashMap<String, String> map = new HashMap<String, String>();
                            // Flattens every field, aliases included, into string values. name and
                            // value are put afterwards, so they win over any login field with the
                            // same key. Example: uid "u1" and key "k9" become uid=u1, other=u1,
                            // key=k9, token=k9, userType=0, name=loginSDK, value=true.
                            for (Iterator<String> names = jsonObj.keys(); names.hasNext(); ) {
                                String fieldName = names.next();
                                map.put(fieldName, jsonObj.getString(fieldName));
                            }
                            map.put("name", "loginSDK");
                            map.put("value", String.valueOf(true));
                            callLuaFunctionWithString(map);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPayResult(String result) {
                        // Pay and logout results are only logged; no message reaches Unity for
                        // them.
                        LogDown("充值回调：result:"+result);
                    }

                    @Override
                    public void onLogout() {
                        LogDown("onLogout回调--") ;
                    }

                    @Override
                    public void onAuthenticationInfo(String result) {
                        LogDown("onAuthenticationInfo --") ;
                        try {
                            // Only the cached birthday changes here; no message is sent, so Unity
                            // sees it through getBirthday.
                            JSONObject jsonObj =  new JSONObject(result);
                            String birthday = jsonObj.getString("birthday") ;
                            birthdayValue = birthday;
                            LogDown("birthdayValue = "+birthdayValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSwitchAccount() {
                        LogDown("切换帐号onSwitchAccount回调--") ;

                        // An empty map reaches Unity as {} with no name or value field for an
                        // account switch.
                        callLuaFunctionWithString(new HashMap<String, String>()) ; // 返回空
                    }
                });
            }
        );

        return "";
    }

     public static String sdkLogin(String json) {
        // The login outcome arrives later through onLoginResult of the callback registered in
        // initSDK.
        LogDown("java调用登录接口");
         LogDown(" 调用登录接口 sdkLogin");
        new Handler(Looper.getMainLooper()).post(
            new Runnable() {
                @Override
                public void run() {
                    YDAccount.getInstance().login(s_activity);
                }
            }
        );

        return "";
    }

    public static String sdkLogout(String json) {
        // sdkLogout through copyText each wrap their work in a named Runnable posted to the main
        // looper and return an empty string before it runs.
        new Handler(Looper.getMainLooper()).post(new LogoutRunnable());
        return "";
    }

    public static String sdkExit(String json) {
        new Handler(Looper.getMainLooper()).post(new ExitRunnable());
        return "";
    }

    public static String sdkPay(String json) {
        // The JSON text is captured as it is and parsed only on the main thread, inside
        // sdkPayInMainLooper.
        new Handler(Looper.getMainLooper()).post(new PayRunnable(json));
        return "";
    }

    public static String sdkUpdateUserInfo(String json) {
        new Handler(Looper.getMainLooper()).post(new UpdateUserInfoRunnable(json));
        return "";
    }

    public static String copyText(String msg) {
        new Handler(Looper.getMainLooper()).post(new CopyTextRunnable(msg));
        return "";
    }

    static void upDateUserInfo(String data) {
        // parseParams yields null for malformed JSON, and that null is what YDAccount receives.
        YDAccount.getInstance().upDateUserInfo(s_activity, parseParams(data));
    }

    void sdkPayInMainLooper(String data) {
        // Instance method reached through getInstance from PayRunnable; the payment fields are the
        // JSON object's keys turned into Bundle strings.
        YDAccount.getInstance().pay(s_activity, parseParams(data));
    }

    public static String getPushToken() {
        return "";
    }

    /**
     * Copies each top-level field of a JSON object into a Bundle as a string:
     * {"price":"6","item":"gem"} gives price=6 and item=gem. On a parse error it prints the trace
     * and returns null.
     */
    private static Bundle parseParams(String params) {
        try {
            JSONObject json = new JSONObject(params);

            Bundle parameters = new Bundle();
            JSONArray ja = json.names();
            int len = ja.length();
            for (int i = 0; i < len; i++) {
                String key = ja.getString(i);
                parameters.putString(key, json.getString(key));
            }
            return parameters;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Initialises the ad SDK on the main thread and reports it with the same name and value pair
     * that account init sends.
     */
    public static String initAdSDK(String json) {
        new Handler(Looper.getMainLooper()).post(
            new Runnable() {
                @Override
                public void run() {
                    YdAds.init(s_activity);
                    _bInitAdSdk = true;

                    // 数据回传给Unity层
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("name", "initSDK");
                    map.put("value", "true");
                    callLuaFunctionWithString(map);
                }
            }
        );

        return "";
    }

    public static String playAD(final String json){
        // Captured on the caller's thread, so the ad uses the activity current at call time even
        // if setActivity replaces it before the post runs.
        Activity activity = s_activity ;
        Log.d("playAD====",json);
        new Handler(Looper.getMainLooper()).post(() -> {
            //这里进行两步设置：1.设置广告的位置信息
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Full width and content height; the same params go to whichever view the switch below
            // shows.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // One listener per call; every outcome sends a playAD message to Unity, true on
            // success and false on close or failure.
            var adListener = new YdAdListener() {
                /**
                 * This call's destroy action, so an ad played later keeps its own. It runs at
                 * most once and is then cleared.
                 */
                private Runnable adCallBack = null;

                @Override
                public void onAdClosed() {
                    Log.i("yd", "onAdClosed");
                    // 数据回传给Unity层
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("name", "playAD");
                    map.put("value", "false");
                    callLuaFunctionWithString(map);
                    // Close and failure both run the destroy action once and clear it, so a close
                    // that follows a failure destroys nothing twice.
                    if (adCallBack != null) {
                        adCallBack.run();
                        adCallBack = null;
                    }
                }
                @Override
                public void onAdFailed(int errorCode, String msg) {
                    Log.e("yd", "errorCode:" + errorCode + ", msg:" + msg);
                    // 数据回传给Unity层
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("name", "playAD");
                    map.put("value", "false");
                    callLuaFunctionWithString(map);
                    if (adCallBack != null) {
                        adCallBack.run();
                        adCallBack = null;
                    }
                }
                @Override
                public void onAdSuccess() {
                    Log.i("yd", "onAdSuccess");

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("name", "playAD");
                    map.put("value", "true");
                    callLuaFunctionWithString(map);
                    // Banner and Interstitial views are kept after success and torn down only on
                    // close or failure, while Reward and Splash are destroyed as soon as they
                    // succeed. Example: a Banner succeeds, true is sent and the banner stays; when
                    // it closes, false is sent and destroyBanner runs.
                    if (!json.equals("Banner") && !json.equals("Interstitial")) {
                        if (adCallBack != null) {
                            adCallBack.run();
                            adCallBack = null;
                        }
                    }
                }
            };

            // An unknown name matches no case, so nothing is shown and no message reaches Unity.
            switch (json) {
                case "Reward":
                    try {
                        // The destroy action is set before the show call, so a failure reported
                        // during showing already finds it.
                        adListener.adCallBack = () -> YdRewardView.getInstance().destroyReward();

                        YdRewardView.getInstance().showReward(activity, layoutParams, adListener);
                    } catch (Exception e) {
                        // Exceptions from the ad views are only printed, so a throwing show call
                        // leaves Unity without a playAD reply.
                        e.printStackTrace();
                    }
                    break;
                case "Interstitial":
                    try {
                        adListener.adCallBack = () -> YdInterstitialView.getInstance().destroyInterstitial();

                        YdInterstitialView.getInstance().showInterstitial(activity, layoutParams, adListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // CloseBanner destroys the current banner directly and sends no playAD message.
                case "CloseBanner":
                    try {
                        LogDown("CloseBanner关闭banner");
                        YdBannerView.getInstance().destroyBanner();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "Banner":
                    try {
                        adListener.adCallBack = () -> {
                            LogDown("关闭banner");
                            YdBannerView.getInstance().destroyBanner();
                        };
                        YdBannerView.getInstance().showBanner(activity, layoutParams, adListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "Splash":
                    try {
                        adListener.adCallBack = () -> {
                            Log.d("Youai", "关闭开屏");
                            YdSplashView.getInstance().destroySplash();
                        };
                        YdSplashView.getInstance().showSplash(activity, layoutParams, adListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        });

        return "";
    }

    /**
     * 手机电量
     **/

    public static int getBatteryLevel() {
        // Returns the last value stored by the battery receiver; reading it does not query the
        // system.
        return batteryLevel;
    }

    /**
     * 信号强度
     **/


    public static int getSingnalLevel() {
        // Returns the level code last set by MyPhoneStateListener, not a raw strength.
        return singnalLevel;
    }

    /**
     * 生日，登录或认证信息回调时更新
     **/
    public static String getBirthday() {
        return birthdayValue;
    }

    /**
     * Maps the GSM strength reading (asu) to a level code in singnalLevel on every change.
     */
    private static class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            int asu = signalStrength.getGsmSignalStrength();
            // Traced: asu 1 or 99 gives 1, asu 15 gives 2, asu 10 gives 3, asu 6 gives 4, and asu
            // 3 or 4 falls through every branch to 0.
            if (asu <= 2 || asu == 99) {
                singnalLevel = 1;
            } else if (asu >= 12) {
                singnalLevel = 2;
            } else if (asu >= 8) {
                singnalLevel = 3;
            } else if (asu >= 5) {
                singnalLevel = 4;
            } else {
                singnalLevel = 0;
            }
        }
    }

    private void initTelMgr() {
        // Needs s_activity to be set. The listener keeps updating singnalLevel while it stays
        // registered, and each call replaces the stored mListener.
        mTelephonyManager = (TelephonyManager) s_activity.getSystemService(Context.TELEPHONY_SERVICE);
        mListener = new MyPhoneStateListener();
        //需要监听信号强度变化
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * 监听电池数据
     **/

    static class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the battery-changed action is handled; any other intent leaves batteryLevel as
            // it was.
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int rawLevel = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);

                // Scales the raw level to a percentage with integer division: level 45 of scale 50
                // gives 45*100/50 = 90. Absent extras default to 0 and 100.
                batteryLevel = rawLevel * 100 / scale;
            }

        }
    }

    private void initBatteryReceiver() {
        // The guard keeps repeated setActivity calls from registering a second receiver, so the
        // receiver stays tied to the first activity passed in.
        if (batteryReceiver != null) {
            return;
        }

        batteryReceiver = new YouAiSDKHelper.BatteryBroadcastReceiver();
        batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The battery-changed broadcast is sticky, so registering delivers the current level to
        // onReceive straight away.
        s_activity.registerReceiver(batteryReceiver, batteryFilter);
    }

    static class InterstitialResultListener implements AdInterface.OnAdResultListener {
        @Override
        public void onResult(int errorCode, String msg) {
            // Only logs the error code and message.
            Log.d("showInterstitial", "onResult: "+errorCode + " message:"+msg);
        }
    }

    static class BannerResultListener implements AdInterface.OnAdResultListener {
        @Override
        public void onResult(int errorCode, String msg) {
            Log.d("showBanner", "onResult: "+errorCode + " message:"+msg);
        }
    }

    static class LoginRunnable implements Runnable {
        @Override
        public void run() {
            YDAccount.getInstance().login(YouAiSDKHelper.s_activity);
        }
    }

    static class UpdateUserInfoRunnable implements Runnable {
        final String data;

        UpdateUserInfoRunnable(String data) {
            this.data = data;
        }

        @Override
        public void run() {
            YouAiSDKHelper.upDateUserInfo(data);
        }

    }

    static class PayRunnable implements Runnable {
        final String data;

        PayRunnable(String data) {
            this.data = data;
        }

        @Override
        public void run() {
            // Goes through the singleton because sdkPayInMainLooper is an instance method.
            YouAiSDKHelper.getInstance().sdkPayInMainLooper(this.data);
        }
    }

    static class LogoutRunnable implements Runnable {
        @Override
        public void run() {
            YouAiSDKHelper.LogDown("切回 主 线程 调用 YDAccount.getInstance().logout()");
            // The logout result reaches onLogout in the initSDK callback, which only logs it.
            YDAccount.getInstance().logout(YouAiSDKHelper.s_activity);
        }
    }

    static class ExitRunnable implements Runnable {
        @Override
        public void run() {
            YouAiSDKHelper.LogDown("切回 主 线程 调用 YDAccount.getInstance()exit()");
            YDAccount.getInstance().exit();
        }
    }

    static class CopyTextRunnable implements Runnable {
        final String msg;

        CopyTextRunnable(String msg) {
            this.msg = msg;
        }

        @Override
        public void run() {
            // copyText already runs this on the main looper, yet the clipboard work is posted once
            // more, so the copy happens one message-loop turn later.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable(){
                @Override
                public void run() {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) YouAiSDKHelper.s_activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText(null, msg);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    // Logged only after setPrimaryClip has returned.
                    YouAiSDKHelper.LogDown("android java copy text finish  msg = "+ msg);
                }
            });
        }
    }
}
