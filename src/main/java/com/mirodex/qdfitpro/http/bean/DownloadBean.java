package com.mirodex.qdfitpro.http.bean;

/**
 * Progress of a file download, posted on the bus as event 11054 while the body is read: the bytes
 * read so far and the body's length (-1 when the server does not say).
 */
public class DownloadBean {
    private final long bytesReaded;
    private final long total;

    public DownloadBean(long bytesReaded, long total) {
        this.bytesReaded = bytesReaded;
        this.total = total;
    }

    public long getBytesReaded() {
        return bytesReaded;
    }

    public long getTotal() {
        return total;
    }
}
