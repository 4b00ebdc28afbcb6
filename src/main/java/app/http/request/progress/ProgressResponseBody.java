/*
 * Wraps an OkHttp response body so that reading it counts bytes and notifies a ProgressListener
 * each time the whole-number percentage changes.
 */
package app.http.request.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    public final ResponseBody body;
    public final ProgressListener listener;
    public BufferedSource bufferedSource;

    public int lastPercent = -1;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override public long contentLength() {
        return body.contentLength();
    }

    @Override public MediaType contentType() {
        return body.contentType();
    }

    /**
     * Built once and reused, so every caller reads through the same counting source and the byte
     * count keeps running across calls.
     */
    @Override public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    public final Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            public long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesCount = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                bytesRead +=  bytesCount != -1 ? bytesCount : 0;
                // A zero-length body counts as 100 percent. With a 2000-byte body, reading 500
                // bytes gives 25. Done is passed as true only on the read that returns -1.
                int currentPercent = body.contentLength() == 0 ? 100 : (int) (bytesRead * 100 / body.contentLength());
                if (lastPercent != currentPercent) {
                    listener.onProgress(bytesRead, body.contentLength(), bytesCount == -1);
                    lastPercent = currentPercent;
                }
                return bytesCount;
            }
        };
    }

}
