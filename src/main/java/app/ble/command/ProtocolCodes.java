/*
 * Fixed lookup from two-character codes to four-digit strings, filled once at class load.
 */
package app.ble.command;

import java.util.HashMap;
import java.util.Map;

public class ProtocolCodes {

    public static final Map<String, String> codeMap = new HashMap<>();
    static {
        codeMap.put("01", "2523");
        codeMap.put("02", "8762");
    }
}
