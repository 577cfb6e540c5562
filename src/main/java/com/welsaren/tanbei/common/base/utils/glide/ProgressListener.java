package com.welsaren.tanbei.common.base.utils.glide;

/**
 * DownloadProgressDispatcher ignores done and compares bytesRead with contentLength instead.
 */
public interface ProgressListener {
    /**
     * 回调方法， 用返回下载进度
     *
     * @param url          下载对应的url
     * @param bytesRead    已经下载或上传字节数
     * @param contentLength 总字节数
     * @param done         是否完成
     */
    void update(String url, long bytesRead, long contentLength, boolean done);
}
