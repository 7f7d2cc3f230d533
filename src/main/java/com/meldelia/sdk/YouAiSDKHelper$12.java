package com.meldelia.sdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Copies msg to the system clipboard as plain text with no label. The clipboard work is reposted
 * to the main looper, so this Runnable may run on any thread, but s_activity must already be set.
 */
class YouAiSDKHelper$12 implements Runnable {
    final String msg;

    YouAiSDKHelper$12(String param) {
        this.msg = param;
    }

    @Override
    public void run() {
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
                YouAiSDKHelper.LogDown("android java copy text finish  msg = "+ msg);
            }
        });
    }
}
