/*
 * Holds connection settings. Every numeric field starts at -1 and keeps that value until it is
 * set, and host starts as null. Only timeout and bufferSize can be read back; delay, port, host
 * and retryCount are write-only here.
 */
package app.packet;

public class Settings2 {
    private long delay = -1;
    private int timeout = -1;
    private int port = -1;
    private String host;
    private int bufferSize = -1;
    private int retryCount = -1;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
