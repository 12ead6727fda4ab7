/*
 * Builds a notice's payload for the band. The constructor fixes the kind and time, setContent
 * fills in the text, and getBytes lays out the bytes. toCEDevData wraps those bytes in a command
 * 107 frame. The package-name constants are for callers that decide which apps' notices are sent;
 * this class does not read them.
 */
package ce.com.cenewbluesdk.entity.k6;

import app.util.ByteConvert;
import ce.com.cenewbluesdk.entity.DevDataStruct;
import ce.com.cenewbluesdk.proxy.Frame;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A notice for the device (command 107): its kind, the time in seconds (4 bytes,
 * little-endian), the format byte, the title (a length byte, then at most 255 bytes of UTF-8) and
 * the content (2 length bytes, little-endian, then UTF-8).
 */
public class K6_MessageNoticeStruct extends DevDataStruct implements Serializable {
    public static final String PKG_LINKEDIN = "com.linkedin.android";
    public static final String PKG_QQ = "com.tencent.mobileqq";
    public static final String PKG_WECHAT = "com.tencent.mm";
    public static final String PKG_WECHAT_OFFICIAL = "com.tencent.wework";
    public static final String PKG_TWITTER = "com.twitter.android";
    public static final String PKG_SKYPE = "com.skype.raider";
    public static final String PKG_VIBER = "com.viber.voip";
    public static final String PKG_WHATSAPP = "com.whatsapp";
    public static final String PKG_LINE = "jp.naver.line.android";
    public static final String PKG_MESSENGER = "com.facebook.orca";

    /**
     * The messaging apps whose notices always reach the band (BleDataSync) and that the
     * app-notification screen lists first, in this order, with the Samsung messaging app after the
     * tenth.
     */
    public static final String APP_PACKAGE_1 = PKG_WECHAT;
    public static final String APP_PACKAGE_2 = PKG_QQ;
    public static final String APP_PACKAGE_3 = PKG_WECHAT_OFFICIAL;
    public static final String APP_PACKAGE_4 = PKG_WHATSAPP;
    public static final String APP_PACKAGE_5 = PKG_MESSENGER;
    public static final String APP_PACKAGE_6 = PKG_TWITTER;
    public static final String APP_PACKAGE_7 = PKG_SKYPE;
    public static final String APP_PACKAGE_8 = PKG_LINE;
    public static final String APP_PACKAGE_9 = PKG_VIBER;
    public static final String APP_PACKAGE_10 = PKG_LINKEDIN;
    public static final String APP_PACKAGE_11 = "com.android.mms";
    public static final String APP_PACKAGE_12 = "com.sina.weibo";
    public static final String APP_PACKAGE_13 = "com.corp21cn.mail189";
    public static final String APP_PACKAGE_14 = "com.android.mobilephone";

    /** When the notice came, in milliseconds. */
    public long timestamp;
    /**
     * The notice kind, written as byte 0 of the payload.
     */
    private final byte type;
    private byte format;
    private String title = "";
    private String content = "";

    public K6_MessageNoticeStruct(long timestamp, byte type) {
        this.timestamp = timestamp;
        this.type = type;
    }

    /**
     * A null title or content is stored as an empty string, so getBytes can encode without null
     * checks.
     */
    public void setContent(String title, byte format, String content) {
        this.title = title == null ? "" : title;
        this.format = format;
        this.content = content == null ? "" : content;
    }

    public byte[] getBytes() {
        byte[] titleBytes = title.getBytes(StandardCharsets.UTF_8);
        // Lengths are counted in UTF-8 bytes and capped at what their fields can hold: one byte
        // for the title, two bytes for the content. Bytes past the cap are cut off.
        int titleLength = Math.min(titleBytes.length, 255);
        byte[] contentBytes = content.getBytes(StandardCharsets.UTF_8);
        int contentLength = Math.min(contentBytes.length, 0xFFFF);
        // There are nine fixed bytes: kind, four time bytes, format, title length and two
        // content-length bytes. Example: title "Hi" and content "abc" give 14 bytes, with the
        // title at 7 and 8, the content length (3, 0) at 9 and 10, and the content at 11 to 13.
        byte[] resultData = new byte[9 + titleLength + contentLength];
        resultData[0] = type;
        // Milliseconds are turned into seconds before the int cast.
        System.arraycopy(ByteConvert.intToBytesLittleEndian((int) (timestamp / 1000)), 0, resultData, 1, 4);
        resultData[5] = format;
        resultData[6] = (byte) titleLength;
        System.arraycopy(titleBytes, 0, resultData, 7, titleLength);
        // The content length is written low byte first, then high byte.
        resultData[7 + titleLength] = (byte) contentLength;
        resultData[8 + titleLength] = (byte) (contentLength >> 8);
        System.arraycopy(contentBytes, 0, resultData, 9 + titleLength, contentLength);
        return resultData;
    }

    @Override
    public Frame toCEDevData() {
        Frame frame = new Frame(1, 107);
        frame.setData(getBytes());
        return frame;
    }
}
