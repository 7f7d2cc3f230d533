/*
 * Stand-in for HMS Ads (an ad service that isn't here): where a native ad's media shows; a plain grey area here.
 */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    public void setMediaContent(MediaContent mediaContent) {
    }
}
