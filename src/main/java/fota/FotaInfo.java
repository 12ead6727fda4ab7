package fota;

/**
 * 发送固件相关命令时携带的信息
 */
public class FotaInfo {
    /**
     * Plain public fields with no checks; unset ones stay null, forced stays false.
     */
    public String path; // 固件在手机上的路径
    public String downloadUrl; // 固件在服务器的下载地址
    public String firmwareVersion;
    public String md5;      // 固件的md5
    public String signature;// 签名
    public String checksum;
    public String fileName; // 在手环上的文件名
    public String title;    // 消息标题
    public String description; // 消息描述，可用于消息的弹窗或者固件的介绍
    public boolean forced; // 强制更新标记
}
