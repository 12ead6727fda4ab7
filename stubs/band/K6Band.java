/*
 * Part of the band stand-in (see Band.java), written for this project: the band's side of the K6
 * protocol that the CE SDK stack (ce.com.cenewbluesdk: K6Proxy, PacketProtocol, BlueDataSender)
 * speaks. Band hands it every write that does not start a V2 frame. A K6 packet is a 6-byte header
 * (kind: 1 the app sets, 3 the app asks, 0x9D an ACK; the command; the sub-packet index from 1; the
 * sub-packet count; the whole data's length, little-endian) and a slice of the data. The band puts
 * an app frame together, ACKs it whole (9D cmd 01 01 01 00 9B), keeps what a setting carried (the
 * mix info's items under their own commands), and answers a request with a frame of the same command:
 * device information (2), the mix info of its settings (9), alarms (106), sitting reminder (115), the
 * exercise state (123), the firmware update's state (13). It keeps the exercise that the app starts,
 * pauses or stops (122; the new state is reported a second later), the AGPS file (128) and the firmware (113)
 * that the app sends in blocks. Its own
 * reports and events (find phone 11, shutter 15, music 16, AGPS request 128, ...) are sent by press().
 * It does not check what it is sent or keep a clock of its own; the app's ACKs of its packets are
 * only noted.
 */
package band;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class K6Band {

    public static final int ACK = 0x9D, SET = 0x01, ASK = 0x03, REPORT = 0x02;
    private static final int ACCEPTED = 0x9B, HEADER = 6;
    /** The firmware version the band reports: device type, major, minor, revision, build, sub-build. */
    static final byte[] DEVICE_INFO = {2, 1, 0, 5, 0, 0};

    private final Band band;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, ByteArrayOutputStream> incoming = new HashMap<>();
    private final Map<Integer, byte[]> held = new HashMap<>();
    private final List<byte[]> frames = new ArrayList<>();
    private final List<Integer> acks = new ArrayList<>();
    private final ByteArrayOutputStream agps = new ByteArrayOutputStream();
    private byte[] firmware = new byte[0];
    private int exerciseType, exerciseState, exerciseStart;

    K6Band(Band band) {
        this.band = band;
        held.put(103, new byte[]{1, 1, 1, 0, 0, 0, 0, 0});  // factory settings: 24 h, hand rise, ...
        held.put(127, new byte[8]);                          // metric units
        held.put(124, new byte[]{(byte) 0xFF, (byte) 0xFF, 0, 0});
        held.put(115, new byte[]{0, 0x7F, 9, 0, 18, 0});
        held.put(116, new byte[]{0, 0});
        held.put(106, new byte[]{0});
    }

    /** One packet the app wrote. */
    synchronized void receive(byte[] packet) {
        if (packet.length < HEADER) {
            return;
        }
        int kind = packet[0] & 0xFF, command = packet[1] & 0xFF, index = packet[2] & 0xFF, count = packet[3] & 0xFF;
        int total = (packet[4] & 0xFF) | (packet[5] & 0xFF) << 8;
        if (kind == ACK) {
            acks.add(command);
            return;
        }
        ByteArrayOutputStream data = incoming.get(command);
        if (data == null || index <= 1) {
            data = new ByteArrayOutputStream();
            incoming.put(command, data);
        }
        data.write(packet, HEADER, packet.length - HEADER);
        if (index < count) {
            return;
        }
        incoming.remove(command);
        byte[] whole = Arrays.copyOf(data.toByteArray(), Math.min(total, data.size()));
        frames.add(concat(new byte[]{(byte) kind, (byte) command}, whole));
        send(ACK, command, new byte[]{(byte) ACCEPTED});
        if (kind == ASK) {
            answer(command);
        } else {
            set(command, whole);
        }
    }

    private void set(int command, byte[] data) {
        switch (command) {
            case 110:                                        // mix info: count, then type, length, payload
                for (int i = 1; i + 2 <= data.length; i += 2 + (data[i + 1] & 0xFF)) {
                    int length = data[i + 1] & 0xFF;
                    held.put(data[i] & 0xFF, Arrays.copyOfRange(data, i + 2, Math.min(data.length, i + 2 + length)));
                }
                break;
            case 122:                                        // exercise: sport type, state
                if (data.length >= 2) {
                    if (exerciseState == 0 && data[1] != 0) {
                        exerciseStart = (int) (System.currentTimeMillis() / 1000);
                    }
                    exerciseType = data[0];
                    exerciseState = data[1];
                    handler.postDelayed(() -> answer(123), 1000);   // the new state is reported a second later
                }
                break;
            case 128:                                        // a block of the AGPS file
                agps.write(data, 0, data.length);
                break;
            case 113: {                                      // a firmware block: id, file size, offset, payload
                if (data.length < 10) {
                    break;
                }
                int size = le(data, 2), offset = le(data, 6);
                if (firmware.length != size) {
                    firmware = new byte[size];
                }
                System.arraycopy(data, 10, firmware, offset, Math.min(data.length - 10, size - offset));
                break;
            }
            default:
                held.put(command, data);
        }
    }

    private void answer(int command) {
        switch (command) {
            case 2:
                send(REPORT, 2, DEVICE_INFO);
                break;
            case 9: {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int[] types = {2, 3, 103, 127, 124, 115, 116};
                out.write(types.length);
                for (int type : types) {
                    byte[] payload = type == 2 ? DEVICE_INFO : type == 3 ? new byte[]{Band.BATTERY} : held.get(type);
                    out.write(type);
                    out.write(payload.length);
                    out.write(payload, 0, payload.length);
                }
                send(REPORT, 9, out.toByteArray());
                break;
            }
            case 106:
            case 115:
                send(REPORT, command, held.get(command));
                break;
            case 123: {
                int seconds = exerciseState == 0 ? 0 : (int) (System.currentTimeMillis() / 1000) - exerciseStart;
                send(REPORT, 123, concat(new byte[]{(byte) exerciseType, (byte) exerciseState}, le4(exerciseStart), le4(seconds)));
                break;
            }
            case 13:                                         // status, CRC-16, file size, position
                send(REPORT, 13, concat(new byte[3], le4(firmware.length), le4(0)));
                break;
            default:
                break;
        }
    }

    /** Sends one frame of the band's own in sub-packets of at most 20 bytes (the link's MTU less 3). */
    private void send(int kind, int command, byte[] data) {
        List<byte[]> packets = new ArrayList<>();
        int slice = 20 - HEADER;
        int count = Math.max(1, (data.length + slice - 1) / slice);
        for (int i = 0; i < count; i++) {
            int from = i * slice, size = Math.min(slice, data.length - from);
            byte[] packet = new byte[HEADER + size];
            packet[0] = (byte) kind;
            packet[1] = (byte) command;
            packet[2] = (byte) (i + 1);
            packet[3] = (byte) count;
            packet[4] = (byte) data.length;
            packet[5] = (byte) (data.length >> 8);
            System.arraycopy(data, from, packet, HEADER, size);
            packets.add(packet);
        }
        band.notifyApp(packets);
    }

    // ---- what a test or the start reads and does

    /** A band-side report or event: e.g. the shutter (15), find phone (11, 1), the AGPS request (128). */
    public void press(int command, int... data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) data[i];
        }
        if (command == 128) {
            synchronized (this) {
                agps.reset();
            }
        }
        send(REPORT, command, bytes);
    }

    /** The data of the last whole frame the app sent with this command, or null. */
    public synchronized byte[] received(int command) {
        for (int i = frames.size() - 1; i >= 0; i--) {
            byte[] f = frames.get(i);
            if ((f[1] & 0xFF) == command) {
                return Arrays.copyOfRange(f, 2, f.length);
            }
        }
        return null;
    }

    /** Whether the app acknowledged a packet of this command that the band sent. */
    public synchronized boolean acked(int command) {
        return acks.contains(command);
    }

    /** What the band holds under a setting's command (a mix info item counts under its type). */
    public synchronized byte[] setting(int command) {
        return held.get(command);
    }

    /** The AGPS data the app sent since the band's last request. */
    public synchronized byte[] agps() {
        return agps.toByteArray();
    }

    public synchronized byte[] firmware() {
        return firmware;
    }

    static int le(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
    }

    private static byte[] le4(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
