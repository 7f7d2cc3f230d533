/*
 * Public init entry: a new AdShowViewHandler's adInit receives the context.
 */
package com.bravitor.ad.view;

import android.content.Context;

import com.ad.bravitor.view.handle.AdShowViewHandler;

public class YdAds {

    public static void init(Context context) {
        new AdShowViewHandler().adInit(context);
    }
}
