package app.http.request.progress;

/**
 * Used by both the request and the response body wrappers to report byte counts.
 */
public interface ProgressListener {
    /**
     * 回调进度
     * @param bytesWritten 当前总计已传输字节数
     * @param totalBytes 文件总大小
     * @param done 是否已结束
     */
    void onProgress(long bytesWritten, long totalBytes, boolean done);
}
