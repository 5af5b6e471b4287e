/*
 * Reads one query parameter value from a link, including parameters placed inside a hash route.
 */
package com.qualelin.server.kinclient.html.utils;

import android.text.TextUtils;

/**
 * 功能介绍：
 * H5链接工具
 */
public class HtmlUtil {

    /**
     * 取链接中的参数值（第一个“?”之后的 key=value，含“#/”路由中的参数）
     *
     * @return 无此参数时为null
     */
    public static String getUrlValue(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) return null;
        int index = url.indexOf("?");
        if (index < 0) return null;
        String[] params = url.substring(index + 1).split("[&#]");
        for (String param : params) {
            int eq = param.indexOf("=");
            // Starting after the last '?' before '=' handles route pieces: for x?a=1#/page?b=2 the
            // pieces are a=1 and /page?b=2, so key b yields 2.
            int start = param.lastIndexOf("?", eq) + 1;
            if (eq > start && key.equals(param.substring(start, eq))) {
                return param.substring(eq + 1);
            }
        }
        return null;
    }
}
