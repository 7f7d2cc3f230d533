/*
 * Converts between JSON text and objects through one shared Gson instance; toBean turns parse
 * failures into a logged null rather than an exception.
 */
package com.bravitor.ad.strategy.util;

import static com.bravitor.ad.strategy.constants.AdConstant.TAG;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Returns null for null, empty or unparsable text.
     */
    public static <T> T toBean(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            // JsonSyntaxException extends JsonParseException, so malformed text is caught here as
            // well.
            Log.e(TAG, "toBean error e : " + e);
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
