/*
 * Plain update record from the server; OtaPresenter treats an updateFlag above zero as an
 * available update.
 */
package ota;

public class UpdateInfo {
    public String downloadUrl;
    public String limitAppVersion;
    public String url;
    public int updateFlag;
    public String version;

    @Override
    public String toString() {
        return "updateFlag " + this.updateFlag + " limitAppVersion " + this.limitAppVersion + " version " + this.version;
    }
}
