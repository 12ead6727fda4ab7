/*
 * Turns the manufacturer-specific section of a BLE advertisement into a value object whose fields
 * are all strings. parseManufacturerData is the entry point: it reads a single manufacturer record
 * byte by byte. When the record is absent, repeated or too short, it falls back to an instance
 * with only an empty name. Parsing sets name and mac to empty strings and leaves device and
 * imageUrl null, so those come only from the setters or direct field access.
 */
package app.ble.command;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.List;

import util.log.Logger;
import ble.link.HexUtils;
import okio.ByteString;

public class ManufacturerInfo {
    public BluetoothDevice device;
    public String name;
    public String company;
    public String custom;
    public String battery; //电量
    public String mac;
    public String deviceFlag;
    public String protocolVersion;//协议版本
    public String extra;
    public String reserve;
    public String imageUrl;

    public ManufacturerInfo(String name) {
        this.name = name;
    }

    /**
     * The last argument fills reserve; extra and imageUrl are not set here.
     */
    public ManufacturerInfo(String name, String company, String custom, String battery, String mac, String deviceFlag, String protocolVersion,String resereve) {
        this.name = name;
        this.company = company;
        this.custom = custom;
        this.battery = battery;
        this.mac = mac;
        this.deviceFlag = deviceFlag;
        this.protocolVersion = protocolVersion;
        this.reserve = resereve;
    }

    /**
     * scanRecordUuids is never read. The array must hold exactly one record, and its key is
     * ignored. Bytes are read as 0-1 company, 2 custom, 3 battery, 4 extra, 5 protocol version and
     * 6 reserve, each as lowercase hex; e.g. 12 34 56 64 gives company "1234", custom "56" and
     * battery "100".
     */
    public static ManufacturerInfo parseManufacturerData(@Nullable List<ParcelUuid> scanRecordUuids, SparseArray<byte[]> mManufacturerData) {
        Logger.d("qslbledata", "===" + mManufacturerData.size());
        if (mManufacturerData.size() == 1) {//只处理一条广播
            byte[] customBytes = mManufacturerData.get(mManufacturerData.keyAt(0));
            Logger.d("qslbledata", "==customBytes=" + HexUtils.toHexString(customBytes));
            // With fewer than four bytes, parsing is skipped and the method falls through to the
            // near-empty instance.
            if(customBytes.length >= 4) {
                String companyCode = ByteString.of(customBytes[0], customBytes[1]).hex();
                String customCode = ByteString.of(customBytes[2]).hex();
                // The byte goes to two hex digits and back, which yields its unsigned value 0-255;
                // e.g. 0xC8 becomes "200", where a plain Java byte would read -56.
                String batteryValueString = Integer.parseInt(ByteString.of(customBytes[3]).hex(), 16) + "";
                Logger.d("qslbledata", "==batteryValue=" + Integer.parseInt(ByteString.of(customBytes[3]).hex(), 16));
                String extra = "";
                if(customBytes.length >= 5) {
                    extra = ByteString.of(customBytes[4]).hex();
                }
                // These defaults apply when the optional trailing bytes are missing, just as extra
                // stays empty without byte 4.
                String protocolVersion =  "02";
                String reserve = "01";
                if(customBytes.length >= 6) {
                    protocolVersion = ByteString.of(customBytes[5]).hex();
                }

                if(customBytes.length >= 7) {
                    reserve = ByteString.of(customBytes[6]).hex();
                }
                // deviceFlag is always "02" and mac always empty here, whatever the bytes contain.
                ManufacturerInfo info = new ManufacturerInfo("", companyCode, customCode, batteryValueString, "", "02",protocolVersion ,reserve);
                info.extra = extra;
                return info;
            }
        }
        // This is returned for zero records, several records or a short record; every field except
        // name stays null.
        return new ManufacturerInfo("");
    }

    public String getCustom() {
        return this.custom;
    }

    public BluetoothDevice getDevice() {
        return this.device;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCompany() {
        return this.company;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getDeviceFlag() {
        return this.deviceFlag;
    }
    public String getProtocolVersion() {
        return this.protocolVersion;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getMac() {
        return this.mac;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public String toString() {
        // extra, device and imageUrl are left out of this text.
        return "ZXManufacturerInfo{name='" + this.name + '\'' + ", company='" + this.company + '\'' + ", custom='" + this.custom + '\'' + ", battery='" + this.battery + '\'' + ", mac='" + this.mac + '\'' + ", deviceFlag='" + this.deviceFlag + '\'' + ", protocolVersion='" + this.protocolVersion + '\'' + ", resereve='" + this.reserve + '\'' + '}';
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

}
