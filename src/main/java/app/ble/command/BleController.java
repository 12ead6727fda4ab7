/*
 * Reassembles framed packets received by a DataSender. When protocol mode is 3, a header packet
 * starting with 0xDF sizes new buffers from its declared length. Later packets append to those
 * buffers, and once the length is reached the payload and header go to HealthDataParser. The
 * buffer fields carry state across calls, so the packets of one frame must arrive in order. Every
 * packet is then passed on to super.onReceive.
 */
package app.ble.command;

import android.util.Log;

import app.cyvefen.ByteConverter;
import util.log.Logger;
import ble.link.DataSender;
import ble.link.HexUtils;
import ble.link.TransferQueue;

public class BleController extends DataSender {
    /**
     * The payload length declared by the most recent header; the 6 header bytes are not counted.
     */
    private int dataLength = 0;
    private int receivedLength = 0;
    /**
     * The completed payload handed to the parser. It is set to null after handoff, so each frame
     * is parsed once.
     */
    byte[] data;
    byte[] headerData;
    private int sequence = 0;

    /**
     * Collects payload bytes across packets until receivedLength reaches dataLength.
     */
    byte[] payloadBuffer;

    private static BleController instance;

    /**
     * realId is ignored; the class simple name is always passed to super.
     */
    protected BleController(String realId) {
        super(BleController.class.getSimpleName());
    }

    public static BleController getInstance() {
        // Creates the instance on first call, with no lock.
        if(instance != null) return instance;

        return instance = new BleController(BleController.class.getSimpleName());
    }

    // A packet starting with 0xDF carries a 6-byte header whose bytes 2-3 give the payload length;
    // the payload bytes are collected until that length is reached.
    @Override
    protected void onReceive(byte[] bArr) {
        Logger.debug("BleController", "=BleData=bArr.length=00=" + bArr.length);
        Logger.debug("BleController", "=BleData=bArr==" + HexUtils.toHexString(bArr));
        try {
            if (BleCommandManager.getInstance().getProtocolMode() == 3) {
                // -33 is 0xDF as a signed byte and marks a header packet.
                if (bArr[0] == -33) {
                    // A header with no payload sets up fresh buffers and returns early; nothing is
                    // parsed until continuation packets arrive.
                    if (bArr.length == 6) {
                        dataLength = ByteConverter.arrayToInt(ByteConverter.combine(bArr[2], bArr[3]));
                        Logger.debug("BleController", "=BleData=dataLength==" + dataLength);
                        headerData = new byte[6];
                        System.arraycopy(bArr, 0, headerData, 0, 6);
                        payloadBuffer = new byte[dataLength];
                        data = new byte[dataLength];
                        receivedLength = 0;
                        return;
                    }
                    // Header and payload in one packet. For example, a 20-byte packet declaring 14
                    // copies 14 bytes and completes the frame; declaring 30 stores 14 and waits
                    // for 16 more.
                    if (bArr.length > 6) {
                        dataLength = ByteConverter.arrayToInt(ByteConverter.combine(bArr[2], bArr[3]));
                        Logger.debug("BleController", "=BleData=dataLength==" + dataLength);
                        headerData = new byte[6];
                        System.arraycopy(bArr, 0, headerData, 0, 6);
                        payloadBuffer = new byte[dataLength];
                        data = new byte[dataLength];
                        receivedLength = 0;
                        if (bArr.length - 6 <= payloadBuffer.length) {
                            System.arraycopy(bArr, 6, payloadBuffer, 0, bArr.length - 6);
                            receivedLength = receivedLength + (bArr.length - 6);
                            if(receivedLength == dataLength) {
                                System.arraycopy(payloadBuffer, 0, data, 0, payloadBuffer.length);
                            }
                        } else {
                            // A payload longer than declared is not copied at all, and
                            // receivedLength stays 0.
                            Log.e("BleController", "=BleData=payload exceeds declared length=" + dataLength);
                        }
                    }
                } else {
                    // A continuation is appended only after a header has created the buffers, and
                    // only if it fits the remaining room. With dataLength 30 and 14 already
                    // received, a 20-byte packet is dropped.
                    if (payloadBuffer != null && data != null
                            && receivedLength >= 0
                            && bArr.length <= payloadBuffer.length - receivedLength) {
                        System.arraycopy(bArr, 0, payloadBuffer, receivedLength, bArr.length);
                        receivedLength += bArr.length;
                        if (receivedLength == dataLength) {
                            System.arraycopy(payloadBuffer, 0, data , 0, payloadBuffer.length);
                        }
                    } else {
                        Log.e("BleController", "=BleData=unexpected packet without room in payload buffer=");
                    }
                }

                if(data != null && receivedLength == dataLength) {
                    byte[] frame = data;
                    // Clearing data before parsing keeps this completed frame from being
                    // dispatched again by a later packet.
                    data = null;
                    try {
                        Logger.info("BleController", "收到的=BleData=L2Parse=data=" + HexUtils.toHexString(frame) + "= headData =" + HexUtils.toHexString(headerData));
                        TransferQueue.getInstance().setEnabled(true);
                        HealthDataParser.getInstance().parse(frame, headerData);
                        TransferQueue.getInstance().setEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("BleController", "devsport=BleData==getCommond==error==" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BleController", "=BleData==getCommond==error==" + e.getMessage());
        }
        super.onReceive(bArr);
    }
}
