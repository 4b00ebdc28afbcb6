/*
 * Wraps an OkHttp request body so that each byte written out is counted, and tells a
 * ProgressListener whenever the whole-number percentage changes. Length and media type come
 * straight from the wrapped body.
 */
package app.http.request.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    public RequestBody delegate;
    public ProgressListener listener;
    public BufferedSink bufferedSink;
    public int lastPercent = -1;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        delegate = requestBody;
        listener = progressListener;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh counting wrapper is built around the sink passed to each call.
        bufferedSink = Okio.buffer(countingSink(sink));
        // Reset on each write so that a repeated writeTo, such as a retry, reports from the start
        // again.
        lastPercent = -1;
        delegate.writeTo(bufferedSink);
        // Flushing pushes the bytes still held in the buffer through the counting sink before
        // writeTo returns.
        bufferedSink.flush();
    }

    public final Sink countingSink(BufferedSink sink) {
        return new ForwardingSink(sink) {
            public long bytesWritten = 0;
            public long totalBytes = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                // The length is read once, on the first write, and kept in this wrapper.
                if (totalBytes == 0) totalBytes = contentLength();
                bytesWritten += byteCount;

                // With 1000 total bytes written as 300, 300 and 400, the percents 30, 60 and 100
                // are reported, the last with done true because the counts match. A write that
                // leaves the percent unchanged reports nothing.
                int currentPercent = (int)(bytesWritten * 100 / totalBytes);
                if (listener != null && lastPercent != currentPercent) {
                    listener.onProgress(bytesWritten, totalBytes, bytesWritten == totalBytes);
                    lastPercent = currentPercent;
                }
            }
        };
    }
}
