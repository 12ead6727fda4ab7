/*
 * Static helpers for trimming a path to its file name, binary-searching a sorted int array,
 * printing a packed int as four dot-separated fields, and checking whether an asset file exists.
 * mapType and mapCategory turn an OS version and a type number into one of the codes 1, 2, 3, 5,
 * 7, 514 or 515, and formatAddress handles each of those codes, so their output can be passed on
 * as its addressType. Every method is static and keeps no state.
 */
package app.util3;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import util.log.Logger;

public class CommonUtils {
    public static String getFileName(String path){
        // A null path throws here; "/a/b.txt" becomes "b.txt", "/" becomes "", and a path with no
        // slash is returned unchanged.
        int offset = path.lastIndexOf("/");
        if (offset != -1){
            // split the folder
            String fixedFolder = offset == 0 ? "/" : path.substring(0, offset + 1);
            // split the filename
            String fixedName = path.substring(offset + 1);
            path = fixedName;
        }
        return path;
    }

    //If the element is found, returns the index of the element.
    //Otherwise, returns (-(insertion point) - 1). The insertion point is defined as the point at
    // which the value would be inserted into the array: the index of the first element greater than the key,
    // or a.length if all elements in the array are less than the specified key.
    public static int binarySearch(int[] a, int key) {
        // Null and empty input both give -1, which for an empty array also matches the
        // insertion-point rule with insertion point 0.
        if (a == null) {
            return -1;
        }
        int high;
        if (a.length > 0) {
            int mid;
            int low = 0;
            int midVal;
            high = a.length - 1;
            while (low <= high) {
                // The unsigned shift halves the sum correctly even when low + high overflows int.
                mid = (low + high) >>> 1;
                midVal = a[mid];
                if (midVal < key) {
                    low = mid + 1;
                } else {
                    // midVal is already known to be at least key here, so this test only passes on
                    // equality; with duplicates, any matching index may be returned.
                    if (midVal <= key) {
                        return mid;
                    }
                    high = mid - 1;
                }
            }
            // For {1, 3, 5} and key 4: mid 1 holds 3, so low becomes 2; mid 2 holds 5, so high
            // becomes 1; the loop ends and -(2 + 1) = -3 is returned.
            return -(low + 1);
        }
        return -1;
    }

    // Renders the packed value as four dot-separated fields, or as a plain number
    // when layoutVersion is not positive or the addressType has no known layout.
    public static String formatAddress(int layoutVersion, int address, int addressType) {
        String formattedAddress = null;
        if (addressType == 1) {
            if (layoutVersion > 0) {
                formattedAddress = String.format(Locale.US, "%d.%d.%d.%d",
                        Integer.valueOf(address & 255), Integer.valueOf((address >> 8) & 255),
                        Integer.valueOf((address >> 16) & 255), Integer.valueOf((address >> 24) & 255)
                );
            } else {
                formattedAddress = String.valueOf(address);
            }
        } else if (addressType == 2) {
            if (layoutVersion > 0) {
                formattedAddress = String.format(Locale.US, "%d.%d.%d.%d",
                        Integer.valueOf((address >> 24) & 255), Integer.valueOf((address >> 16) & 255),
                        Integer.valueOf((address >> 8) & 255), Integer.valueOf(address & 255)
                );
            } else {
                formattedAddress = String.valueOf(address);
            }
        } else if (addressType == 3) {
            if (layoutVersion > 0) {
                // The fields are 4, 8, 15 and 5 bits wide, starting at bits 0, 4, 12 and 27; each
                // mask keeps its field non-negative even when the value is negative.
                formattedAddress = String.format(Locale.US, "%d.%d.%d.%d",
                        Integer.valueOf(address & 15), Integer.valueOf((address >> 4) & 255),
                        Integer.valueOf((address >> 12) & 32767), Integer.valueOf((address >> 27) & 31)
                );
            } else {
                formattedAddress = String.valueOf(address);
            }
        } else if (addressType == 5) {
            if (layoutVersion > 0) {
                // The fields are 4, 8, 9 and 11 bits wide, starting at bits 0, 4, 12 and 21, which
                // together cover all 32 bits.
                formattedAddress = String.format(Locale.US, "%d.%d.%d.%d",
                        Integer.valueOf(address & 15), Integer.valueOf((address >> 4) & 255),
                        Integer.valueOf((address >> 12) & 511), Integer.valueOf((address >> 21) & 2047)
                );
            } else {
                formattedAddress = String.valueOf(address);
            }
        } else if (addressType == 515) {
            if (layoutVersion > 0) {
                // The first two fields are always 0; only the low two bytes are shown, in
                // high-then-low order.
                formattedAddress = String.format(Locale.US, "%d.%d.%d.%d",
                        Integer.valueOf(0), Integer.valueOf(0),
                        Integer.valueOf((address >> 8) & 255), Integer.valueOf(address & 255)
                );
            } else {
                formattedAddress = String.valueOf(address);
            }
        } else if (addressType == 4) {
            // Types 4 and 7 are always printed as a plain signed decimal, whatever layoutVersion
            // is.
            formattedAddress = String.valueOf(address);
        } else {
            if (addressType == 7) {
                formattedAddress = String.valueOf(address);
            } else {
                if (addressType == 514) {
                    if (layoutVersion > 0) {
                        // Same byte order as type 2.
                        formattedAddress = String.format(Locale.US, "%d.%d.%d.%d",
                                Integer.valueOf((address >> 24) & 255), Integer.valueOf((address >> 16) & 255),
                                Integer.valueOf((address >> 8) & 255), Integer.valueOf(address & 255)
                        );
                    } else {
                        formattedAddress = String.valueOf(address);
                    }
                }
            }
        }
        // Unknown types leave the result null and fall back to the plain decimal here, so the
        // method never returns null.
        if (formattedAddress == null) {
            formattedAddress = String.valueOf(address);
        }
        return formattedAddress;
    }

    public static boolean assetExists(Context context, String path) {
        AssetManager assets = context.getResources().getAssets();
        String src;
        String name;
        if (assets == null) return false;
        // Empty or null paths return false before anything is split.
        if (TextUtils.isEmpty(path)) return false;
        int offset = path.lastIndexOf("/");
        if (offset != -1) {
            // split the folder
            String fixedFolder = offset == 0 ? "" : path.substring(0, offset);
            // split the filename
            String fixedName = path.substring(offset + 1);
            src = fixedFolder;
            name = fixedName;
        }else{
            src = "";
            name = path;
        }
        try {
            // Only the direct children of that folder are listed, and names are compared exactly.
            String[] children = assets.list(src);
            // A folder with no children is reported as missing at once.
            if (children == null || children.length <= 0) {
                Logger.warn(String.format("no asset file found: <%s>/<%s>", src, name));
                return false;
            }
            for (String child : Arrays.asList(children)) {
                if (name.equals(child)) {
                    Logger.verbose("\t =" + child);
                    return true;
                }else{
                    Logger.verbose("\t =" + child);
                }
            }
            Logger.warn(String.format("not find asset file: <%s>/<%s>", src, name));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int mapType(int osVersion, int type){
        // OS versions up to 3 always map to 7, and 5 or 9 always map to 2, whatever type is.
        if (osVersion <= 3) {
            return 7;
        }
        if (osVersion == 5 || osVersion == 9) {
            return 2;
        }
        // For example mapType(6, 10131) returns 5, which formatAddress prints using the
        // 4/8/9/11-bit layout; unlisted types return 1.
        switch (type){
            case 10129:
            case 10130:
                return 3;
            case 10132:
            case 10133:
                return 515;
            case 10131:
                return 5;
            case 10135:
                return 514;
            case 10134:
                return 2;
            default:
                return 1;
        }
    }

    public static int mapCategory(int osVersion, int type){

        if (osVersion <= 3) {
            return 7;
        }
        // For OS versions 5 and 9, only types 2 and 18 give 2, and every other type gives 3.
        if (osVersion == 5 || osVersion == 9) {
            switch (type){
                case 2:
                    return 2;
                case 3:
                case 4:
                case 5:
                    return 3;
                case 18:
                    return 2;
            }
            return 3;
        }
        // For example mapCategory(4, 24) returns 514, which formatAddress prints highest byte
        // first; unlisted types return 1.
        switch (type){
            case 2:
                return 1;
            case 5:
                return 5;
            case 24:
                return 514;
            case 6:
            case 7:
            case 22:
            case 23:
                return 515;
            case 3:
            case 4:
            case 19:
            case 20:
                return 3;
            case 0:
            case 1:
            case 9:
            case 25:
                return 2;
            case 21:
                return 5;
            case 8:
                return 514;
            default:
                return 1;
        }
    }
}
