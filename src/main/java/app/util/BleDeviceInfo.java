/*
 * Turns BLE scan-record fields into a device descriptor. It accepts only a record with exactly one
 * service UUID equal to a fixed value and exactly one manufacturer-data entry of at least two
 * bytes; any other record yields null. The manufacturer key becomes pid, and the address is always
 * empty.
 */
package app.util;

import android.os.ParcelUuid;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;

import java.util.List;

import okio.ByteString;

public class BleDeviceInfo {
    public final int pid;
    public final String name;
    public final String address;

    BleDeviceInfo(int pid, String name, String address) {
        this.pid = pid;
        this.name = name;
        this.address = address;
    }

    @Nullable
    public static BleDeviceInfo parseScanRecord(@Nullable List<ParcelUuid> serviceUuids,
                                                SparseArray<byte[]> manufacturerData) {
        if (serviceUuids == null) {
            return null;
        }
        if (serviceUuids.size() == 1 && "000018a0-0000-1000-8000-00805f9b34fb".equals(serviceUuids.get(0).toString())) {
            Log.d("qslbledata", "===" + manufacturerData.size());
            if (manufacturerData.size() == 1) {
                int vid = manufacturerData.keyAt(0);
                Log.d("qslbledata", "==pid=" + vid);
                byte[] nameBytes = manufacturerData.get(vid);
                Log.d("qslbledata", "==nameBytes=" + HexUtils.toHexString(nameBytes));
                if (nameBytes.length >= 2) {
                    // Swaps the first two bytes and hex-encodes them in lowercase: bytes 34 12
                    // give the name "1234". Any further bytes are ignored.
                    String name = ByteString.of(nameBytes[1], nameBytes[0]).hex();
                    return new BleDeviceInfo(vid, name, "");
                }
                return null;
            }
            return null;
        }

        return null;
    }
}
