package com.ad.bravitor.utils;

import android.content.Context;

/**
 * Looks resources up by name in the context's package; 0 when there is none.
 */
public class GetResourceUtil {

    public static int getResourceLayoutID(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getResourceID(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
