/*
 * Sends a form-encoded POST to the backend on a new thread per call, parses the reply into
 * BaseResult and delivers it to the callback on the main thread, turning any failure into a result
 * with code -1.
 */
package com.melroto.yayafootball.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.melroto.yayafootball.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts form parameters to the backend off the main thread and calls back on the main thread.
 */
public class Net {

    public static void defRequire(Context context, String path, Map<String, String> params, SimpleCallback callback) {
        new Thread(() -> {
            BaseResult result;
            try {
                // path is appended as is, so it needs a leading slash; an empty reply body parses
                // to null and is reported as a data error rather than a network error.
                result = JSON.parseObject(post(Config.getApiUrl() + path, params), BaseResult.class);
                if (result == null) {
                    result = new BaseResult(-1, "数据错误");
                }
            } catch (Exception e) {
                // Any exception lands here: no connection, a timeout, an HTTP error status or JSON
                // that does not fit BaseResult.
                LogUtils.e(path, e);
                result = new BaseResult(-1, "网络错误，请稍后重试");
            }
            BaseResult finalResult = result;
            // A Handler on the main looper moves the callback off this worker thread; it runs
            // exactly once per request.
            new Handler(Looper.getMainLooper()).post(() -> callback.callback(finalResult));
        }).start();
    }

    private static String post(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value drops the whole pair. For {a=1, b=x y} the body is a=1&b=x+y, in
                // the map's iteration order.
                if (entry.getValue() == null) continue;
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    public interface SimpleCallback {
        void callback(BaseResult baseResult);
    }
}
