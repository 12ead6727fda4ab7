/*
 * Holds one record pairing a data name with an integer status and an update time kept as text; its
 * own members are plain getters and setters with no checks.
 */
package cn.ralravik.data.sql.entity;

public class DataUpdateStatus extends BaseData {

    private String dataName;
    private int status;
    private String updateTime;

    public String getDataName() {
        return dataName;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }
}
