/*
 * Times each call with System.nanoTime and syncs ElapsedTimer to the server's Date header. This
 * applies only to requests under the base URL, or to any request when no base URL is set.
 */
package net.landevex;

import android.text.TextUtils;

import app.device.ElapsedTimer;
import app.http.request.HttpManager;
import app.util2.LogUtils;

import java.io.IOException;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpDate;

public class ResponseTimeInterceptor implements Interceptor {

	/**
	 * Shortest round trip so far, in nanoseconds. A sync happens only for a strictly faster
	 * response, so 300 ms, then 500 ms, then 200 ms syncs on the first and third.
	 */
	public long maxResponseTime = Long.MAX_VALUE;


	public final synchronized void syncServerTime(Request request, long responseDuration, Headers headers) {
		if (request == null)
			return;

		if (headers == null)
			return;

		HttpUrl httpUrl = request.url();
		if (httpUrl == null)
			return;

		String baseUrl = HttpManager.getInstance().getBaseUrl();
		if (TextUtils.isEmpty(baseUrl) || httpUrl.toString().startsWith(baseUrl)) {
			if (responseDuration >= maxResponseTime)
				return;

			String dateStr = headers.get("Date");// "Date: Wed, 15 Nov 1995 06:25:24 GMT"
			LogUtils.logTest("responseTime: " + responseDuration);

			Date date;
			if (!TextUtils.isEmpty(dateStr)) {
				date = HttpDate.parse(dateStr);
				// A Date header that fails to parse returns here without updating maxResponseTime.
				if (date == null)
					return;
				ElapsedTimer.getInstance().syncTime(date.getTime());
				maxResponseTime = responseDuration;
			}
		}
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		long startNanoTime = System.nanoTime();
		Response response = chain.proceed(request);
		long responseDuration = System.nanoTime() - startNanoTime;

		syncServerTime(request, responseDuration, response.headers());

		return response;
	}
}
