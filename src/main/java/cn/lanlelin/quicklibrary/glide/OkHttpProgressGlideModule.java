/*
 * Reports Glide image download progress to per-URL UI callbacks. registerComponents makes Glide
 * load each GlideUrl through an OkHttpClient whose network interceptor wraps every response body
 * in ProgressResponseBody. As Glide reads, the wrapper passes bytes read so far and the content
 * length to a ProgressTracker, which finds a UiProgressListener in its static map by URL string,
 * throttles by the listener's threshold and posts onProgress on the main thread. Listeners are put
 * into ProgressTracker.listeners by callers and dropped on completion or via removeProgress.
 */
package cn.lanlelin.quicklibrary.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Registry;

import app.text.DigitSplitter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * @apiNote 和okhttp搭建网络连接通道
 */

public class OkHttpProgressGlideModule extends LibraryGlideModule {

    //注册改造后的okhttp
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added as a network interceptor, so each network response is wrapped; one ProgressTracker
        // serves every request of this client.
        builder.networkInterceptors().add(createProgressInterceptor(new ProgressTracker()));
        // replace drops Glide's default GlideUrl-to-InputStream loaders, so every URL image load
        // goes through this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
    }

    public static Interceptor createProgressInterceptor(final ProgressListener listener) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                final Request request = chain.request();
                Response originalResponse = chain.proceed(request);
                // The key is this network request's URL, so a UiProgressListener must be
                // registered under that exact string.
                ResponseBody responseBody = new ProgressResponseBody(request.url(), originalResponse.body(), listener);
                return originalResponse.newBuilder().body(responseBody).build();
            }
        };
    }

    /**
     * 定义监听器接口
     */
    public interface ProgressListener {
        /**
         * @param progress 下载进度，和 totalSize 结合可算出实际大小等
         * @param totalSize 图片总大小
         */
        void update(HttpUrl url, long progress, long totalSize);
    }

    /**
     * getThreshold is a percentage step: with 10, onProgress fires at most once per 10% band of
     * one download.
     */
    public interface UiProgressListener {
        /**
         * @param progress 下载进度，和 totalSize 结合可算出实际大小等
         * @param totalSize 图片总大小
         */
        void onProgress(long progress, long totalSize);

        /**
         * 设置进度阈值范围，百分比
         */
        float getThreshold();
    }

    /**
     * 自定义 ResponseBody
     * okhttp中ResponseBody 的抽象类
     */
    public static class ProgressResponseBody extends ResponseBody {

        public final ResponseBody  responseBody;
        public final ProgressListener  listener;
        /**
         * Built once in source() and reused, so repeated source() calls share one read position
         * and one running total.
         */
        public BufferedSource bufferedSource;
        public final HttpUrl url;

        public ProgressResponseBody(HttpUrl url, ResponseBody responseBody, ProgressListener listener) {
            this.url = url;
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        /**
         * Reports after every read, including the final -1 read, where the total is forced to the
         * content length so completion shows as progress == totalSize. With length 1000 and reads
         * of 400, 600, then end: updates (400,1000), (1000,1000), (1000,1000); the tracker drops
         * the listener on the first complete update, so the repeat finds none.
         */
        public final Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                long totalRead = 0;
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    long fullLength = responseBody.contentLength();
                    if (bytesRead == -1) { //this source is exhausted
                        totalRead = fullLength;
                    } else {
                        totalRead += bytesRead;
                    }
                    listener.update(url, totalRead, fullLength);
                    return bytesRead;
                }
            };
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }
    }

    /**
     * 进度条数据源管理类
     */

    public static class ProgressTracker implements ProgressListener {

        public final static Map<String, UiProgressListener> listeners = new ConcurrentHashMap<>();
        public final static Map<String, Long> lastPercents = new ConcurrentHashMap<>();
        /**
         * Bound to the main looper, so onProgress runs on the UI thread some time after the read
         * that caused it.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());

        public static void removeProgress(String url) {
            listeners.remove(url);
            lastPercents.remove(url);
        }

        /**
         * Returns true without throttling when DigitSplitter.equalsFloat(threshold, 0.0F) holds,
         * when progress is 0, or when the download is complete. Otherwise it notifies only when
         * the band changes: threshold 10, total 1000, progress 150 gives band 1 and notifies; 190
         * is still band 1 and is suppressed; 210 gives band 2.
         */
        public final boolean shouldNotify(String url, long progress, long totalSize, float threshold) {
            if (!DigitSplitter.equalsFloat(threshold, 0.0F) && progress != 0 && totalSize != progress) {
                //按阈值划分进度段，同一段内只通知一次
                long currentPercent = (long) (progress * 100.0F / totalSize / threshold);
                Long  lastPercent = lastPercents.get(url);
                if (lastPercent != null && currentPercent == lastPercent) {
                    return false;
                }
                lastPercents.put(url, currentPercent);
            }
            return true;
        }

        @Override
        public void update(HttpUrl url, final long progress, final long totalSize) {
            final String key = url.toString();
            final UiProgressListener listener = listeners.get(key);
            if (listener == null) return;
            // Map entries are cleared before notifying, while the local listener still gets the
            // final onProgress; later updates for this URL find no listener.
            if (totalSize == progress) {
                removeProgress(key);
            }

            if (shouldNotify(key, progress, totalSize, listener.getThreshold())) {
                handler.post(new Runnable() {
                    @Override public void run() {
                        listener.onProgress(progress, totalSize);
                    }
                });
            }
        }
    }

}
