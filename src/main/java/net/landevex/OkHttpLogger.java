/*
 * Forwards each non-empty OkHttp logging line to LogUtils under the tag "okhttp3_logging".
 */
package net.landevex;

import android.text.TextUtils;

import app.util2.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        if (TextUtils.isEmpty(message))
            return;
        LogUtils.log("okhttp3_logging", message);
    }
}
