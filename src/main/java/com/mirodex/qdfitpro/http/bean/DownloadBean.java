package com.mirodex.qdfitpro.http.bean;

/**
 * How far a file download has come, posted on the bus as event 11054 while the body is read.
 */
public class DownloadBean {
    private long total;
    private long bytesReaded;

    public DownloadBean(long total, long bytesReaded) {
        this.total = total;
        this.bytesReaded = bytesReaded;
    }

    public long getTotal() {
        return total;
    }

    public long getBytesReaded() {
        return bytesReaded;
    }
}
