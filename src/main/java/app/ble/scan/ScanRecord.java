package app.ble.scan;

import android.os.ParcelUuid;
import android.util.ArrayMap;
import android.util.SparseArray;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import format.DataFormatter;
import util.log.Logger;
import uuid.UuidUtils;

/**
 * Represents a scan record from Bluetooth LE scan.
 */
public final class ScanRecord {
	// Flags of the advertising data.
	public final int advertiseFlags;

	/**
	 * Null rather than empty when the advertisement carried no UUIDs, so callers must null-check.
	 */
	@Nullable
	public final List<ParcelUuid> serviceUuids;

	/**
	 * Null, like serviceData, only in the record returned after a parse failure.
	 */
	public final SparseArray<byte[]> manufacturerData;

	public final Map<ParcelUuid, byte[]> serviceData;

	// Transmission power level(in dB).
	public final int txPowerLevel;

	// Local name of the Bluetooth LE device.
	public final String deviceName;

	public final byte[] rawBytes;

    // Returns the manufacturer specific data associated with the manufacturer id.
	@Nullable
	public byte[] getManufacturerData(int manufacturerId) {
		if (manufacturerData == null) {
			return null;
		}
		return manufacturerData.get(manufacturerId);
	}

    // Returns a list of service UUIDs within the advertisement.
	public List<ParcelUuid> getServiceUuids() {
		return serviceUuids;
	}

	public ScanRecord(List<ParcelUuid> serviceUuids,
                      SparseArray<byte[]> manufacturerData, Map<ParcelUuid, byte[]> serviceData,
			int advertiseFlags, int txPowerLevel, String localName,
			byte[] bytes) {
		this.serviceUuids = serviceUuids;
		this.manufacturerData = manufacturerData;
		this.serviceData = serviceData;
		this.deviceName = localName;
		this.advertiseFlags = advertiseFlags;
		this.txPowerLevel = txPowerLevel;
		this.rawBytes = bytes;
	}

    // Parse scan record bytes to {@link ScanRecord}.
	public static ScanRecord parse(byte[] scanRecord) {
		// A null input gives a null result, not an empty record.
		if (scanRecord == null) {
			return null;
		}

		int currentPos = 0;
		// -1 and Integer.MIN_VALUE below mean the field was absent.
		int advertiseFlag = -1;
		List<ParcelUuid> serviceUuids = new ArrayList<ParcelUuid>();
		String localName = null;
		int txPowerLevel = Integer.MIN_VALUE;

		SparseArray<byte[]> manufacturerData = new SparseArray<byte[]>();
		Map<ParcelUuid, byte[]> serviceData = new ArrayMap<ParcelUuid, byte[]>();

		try {
			while (currentPos < scanRecord.length) {
                // length is unsigned int.
				int length = scanRecord[currentPos++] & 0xFF;
                // A zero length byte marks the trailing padding, so the rest of the record is
                // ignored.
                if (length == 0) {
					break;
				}
				// Note the length includes the length of the field type itself.
				int dataLength = length - 1;
                // fieldType is unsigned int.
				int fieldType = scanRecord[currentPos++] & 0xFF;
				switch (fieldType) {
				case 0x01:
					// Parsers read from currentPos without moving it; the shared advance at the
					// end of the loop skips the field.
					advertiseFlag = scanRecord[currentPos] & 0xFF;
					break;
				case 0x02: // Partial list of 16-bit UUIDs
				case 0x03: // Complete list of 16-bit UUIDs
					parseUuids(scanRecord, currentPos,
							dataLength, 2, serviceUuids);
					break;
				case 0x04: // Partial list of 32-bit UUIDs
				case 0x05: // Complete list of 32-bit UUIDs
					parseUuids(scanRecord, currentPos,
							dataLength, 4, serviceUuids);
					break;
				case 0x06:// Partial list of 128-bit UUIDs
				case 0x07:// Complete list of 128-bit UUIDs
					parseUuids(scanRecord, currentPos,
							dataLength, 16, serviceUuids);
					break;
				case 0x08:// Shortened local name
				case 0x09:// Complete local name
					// Decoded with the platform default charset, UTF-8 on Android.
					localName = new String(extractBytes(scanRecord,
							currentPos, dataLength));
					break;
				case 0x0A:
					// TX power is a signed byte, so it is not masked; the range is -128..127.
					txPowerLevel = scanRecord[currentPos];
					break;
				case 0x16: // Service Data - 16-bit UUID
                {
					int byteLength = 2;
					// The first two bytes are the UUID and the rest is data; a dataLength of 2
					// gives an empty data array.
					byte[] serviceUuid = extractBytes(scanRecord,
							currentPos, byteLength);
					ParcelUuid serviceDataUuid = UuidUtils.fromBytes(serviceUuid);
					byte[] serviceDataArray = extractBytes(scanRecord,
							currentPos + byteLength, dataLength - byteLength);
					serviceData.put(serviceDataUuid, serviceDataArray);
					break;
				}
				case 0x20: // Service Data - 32-bit UUID
                {
					int uuidLength = 4;
					byte[] serviceUuid = extractBytes(scanRecord,
							currentPos, uuidLength);
					ParcelUuid serviceDataUuid = UuidUtils.fromBytes(serviceUuid);
					byte[] serviceDataArray = extractBytes(scanRecord,
							currentPos + uuidLength, dataLength - uuidLength);
					serviceData.put(serviceDataUuid, serviceDataArray);
					break;
				}
				case 0x21: // Service Data - 128-bit UUID
                {
					int byteLength = 16;
					byte[] serviceUuid = extractBytes(scanRecord,
							currentPos, byteLength);
					ParcelUuid serviceDataUuid = UuidUtils.fromBytes(serviceUuid);
					byte[] serviceDataArray = extractBytes(scanRecord,
							currentPos + byteLength, dataLength - byteLength);
					serviceData.put(serviceDataUuid, serviceDataArray);
					break;
				}
				case 0xFF:
                {
                    // We always have the 2 bytes of the manufacturer id.
                    // Then we have data.
					int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8)
							+ (scanRecord[currentPos] & 0xFF);
					byte[] manufacturerDataBytes = extractBytes(scanRecord,
							currentPos + 2, dataLength - 2);
					manufacturerData.put(manufacturerId,
							manufacturerDataBytes);
					break;
				}
				default:
                {
					break;
				}
				}
				// This advances by the declared length whatever the type, so unknown types are
				// skipped as well.
				currentPos += dataLength;
			}

			if (serviceUuids.isEmpty()) {
				// An empty list becomes null here, so getServiceUuids never returns an empty list.
				serviceUuids = null;
			}

			// The input array is kept as rawBytes without a copy.
			return new ScanRecord(serviceUuids, manufacturerData, serviceData,
                    advertiseFlag, txPowerLevel, localName, scanRecord);
		}
		catch (Exception e) {
			// Any field running past the end of the array or with a negative data length throws
			// and lands here; all parsed fields are dropped.
			Logger.error("unable to parse scan record: " + Arrays.toString(scanRecord));
			// As the record is invalid, ignore all the parsed results for this packet
			// and return an empty record with raw scanRecord bytes in results
			return new ScanRecord(null, null, null, -1, Integer.MIN_VALUE, null, scanRecord);
		}
	}
	
	// Parse service UUIDs.
	public static int parseUuids(byte[] scanRecord,
                                  int currentPos, int dataLength, int uuidLength,
                                  List<ParcelUuid> serviceUuids) {
		// This appends one UUID per uuidLength bytes, starting at currentPos, and returns the
		// position after the last one.
		while (dataLength > 0) {
			byte[] uuidBytes = extractBytes(scanRecord, currentPos, uuidLength);
			serviceUuids.add(UuidUtils.fromBytes(uuidBytes));
			dataLength -= uuidLength;
			currentPos += uuidLength;
		}

		return currentPos;
	}

    // Helper method to extract bytes from byte array.
	public static byte[] extractBytes(byte[] scanRecord, int start,
                                       int length) {
		// A negative length or a range past the end of scanRecord throws, which parse catches.
		byte[] bytes = new byte[length];
		System.arraycopy(scanRecord, start, bytes, 0, length);
		return bytes;
	}

	@Override
	public String toString() {
		return "ScanRecord [mAdvertiseFlags=" + advertiseFlags
				+ ", mServiceUuids=" + serviceUuids + "\n"
				+ ", mManufacturerSpecificData="
				+ DataFormatter.formatSparseArray(manufacturerData)
				+ ", mServiceData=" + DataFormatter.formatMap(serviceData)
				+ ", mTxPowerLevel=" + txPowerLevel + ", mDeviceName=" + deviceName + "]";
	}
}
