package app.ota;

/**
 * Receives fractional progress with counts, status codes, failures and completion.
 */
public interface TransferCallback {

    void onProgress(float progress, int transferred, int total);

    void onError(int statusCode);

    void onFail(int statusCode, String statusMessage);

    void onFinish();
}
