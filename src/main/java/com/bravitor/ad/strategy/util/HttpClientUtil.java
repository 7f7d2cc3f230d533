/*
 * Sends HTTP GET requests on a new thread per call; the listener's callbacks run on that thread,
 * not on the caller's.
 */
package com.bravitor.ad.strategy.util;

import static com.bravitor.ad.strategy.constants.AdConstant.GET_METHOD;
import static com.bravitor.ad.strategy.constants.AdConstant.HTTP_TAG;

import android.util.Log;

import com.bravitor.ad.strategy.service.interfaces.ResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpClientUtil {

    /**
     * GETs the url with the map as its query on a new thread. A 2xx body goes to onSuccess, any
     * other status to onFail(status, message), an I/O error to onFail(-1, error).
     */
    public static void get(HttpConfig httpConfig, ResponseListener listener) {
        // The thread is named HTTP_TAG; YdConfigTaskTest finds requests still under way by that
        // name and joins them.
        new Thread(() -> {
            try {
                StringBuilder query = new StringBuilder();
                // A null map throws NullPointerException, which the IOException catch does not
                // take, so no callback comes; parameters follow the map's iteration order.
                for (Map.Entry<String, Object> entry : httpConfig.map.entrySet()) {
                    // Each key and value is UTF-8 URL-encoded: {a=1, b=x y} gives ?a=1&b=x+y, and
                    // an empty map leaves the url unchanged.
                    query.append(query.length() == 0 ? "?" : "&")
                            .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(httpConfig.url + query).openConnection();
                connection.setRequestMethod(GET_METHOD);
                int status = connection.getResponseCode();
                // Integer division keeps the hundreds digit: 204 gives 2 and succeeds, 404 gives 4
                // and goes to onFail(404, message).
                if (status / 100 != 2) {
                    listener.onFail(status, connection.getResponseMessage());
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
                // Decoding only once all bytes are read keeps a UTF-8 character split across two
                // 4096-byte reads whole.
                listener.onSuccess(body.toString("UTF-8"));
            } catch (IOException e) {
                Log.e(HTTP_TAG, "get error e : " + e);
                listener.onFail(-1, e.toString());
            }
        }, HTTP_TAG).start();
    }
}
