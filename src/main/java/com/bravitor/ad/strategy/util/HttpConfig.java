package com.bravitor.ad.strategy.util;

import java.util.Map;

/**
 * Request settings: the url and the parameters sent as its query.
 */
public class HttpConfig {

    String url;

    Map<String, Object> map;

    public static HttpConfig custom() {
        return new HttpConfig();
    }

    public HttpConfig url(String url) {
        this.url = url;
        return this;
    }

    public HttpConfig map(Map<String, Object> map) {
        this.map = map;
        return this;
    }
}
