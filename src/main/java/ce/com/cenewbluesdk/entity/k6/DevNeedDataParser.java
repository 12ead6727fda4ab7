package ce.com.cenewbluesdk.entity.k6;

/**
 * The device's report of the data it needs (command 82), as the text the GPS test screen shows:
 * its bytes in hex.
 */
public class DevNeedDataParser {
    public static String parse(byte[] data) {
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02X ", b & 0xFF));
        }
        return text.toString().trim();
    }
}
