/*
 * Stand-in for the fitness band itself, written for this project: the band is a BLE device that this
 * host lacks. It plays the device side of the link through Android's own Bluetooth LE classes (on the
 * Robolectric host, their shadows: src/test/java/band/BandInstaller.java puts it there for the start
 * and the tests). It advertises as a band the app's scan accepts (a name, and one manufacturer entry
 * whose payload starts with the company code "ZX"), offers the GATT service the app links to (a write
 * and a notify characteristic), takes the app's writes and answers through notifications in the V2
 * protocol that the app speaks: 0xDF frames, a 6-byte L1 header (0xDF; 0x01 for a request, 0x11 for an
 * answer; the L2 length and a CRC-16, high byte first) before an L2 part (command, key, operation,
 * data). Every request gets one answer frame: reads of settings get what the app last wrote (or the
 * band's factory value), reads of health records get the records of band-data.txt (beside this file)
 * once (a read hands them over) and a delete clears them, the bond request gets the device information
 * (and the band then reports its firmware version code), battery, firmware, name and
 * language reads get the band's own values, setting writes are echoed, file blocks are acknowledged
 * with the file size and the bytes held, notices (command 0x04) with status 0, anything else gets its
 * bare header back. A measurement the
 * app starts is reported a second later; a caller can press band-side events (find phone, camera,
 * music). It keeps what the app sent for tests to read. Writes that do not start a V2 frame are the K6
 * protocol of the CE SDK stack, which K6Band.java answers. It does not keep a clock of its own, check
 * the app's checksums, or show the files it takes. The V2 file blocks carry no file size: the band
 * works it out as a band does, from a watch face's own header, from its screen for a logo, from the
 * pictures it shows for the QR cards, and from its 40-byte records for the contacts; it takes no
 * other file over this channel (firmware goes by DFU).
 */
package band;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Band {

    public static final String NAME = "YD618 QD Band";       // the older screens list names with their model
    public static final String ADDRESS = "C8:5A:58:00:00:01";
    public static final String DATA = "stubs/band/band-data.txt";
    /** The service and characteristics the app links to (BTNotificationApplication, BleLinker.setUuids). */
    public static final UUID SERVICE = UUID.fromString("72360001-b5a3-f3c9-60a9-345e2e4da212");
    public static final UUID WRITE = UUID.fromString("72360002-b5a3-f3c9-60a9-345e2e4da212");
    public static final UUID NOTIFY = UUID.fromString("72360003-b5a3-f3c9-60a9-345e2e4da212");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // V2 protocol: commands, operations and the L1 flags
    public static final int SET_CONFIG = 0x02, BOND = 0x03, NOTIFY_COMMAND = 0x04, HEALTH = 0x05,
            SYSTEM_CONTROL = 0x06, FILE_TRANSFER = 0x07;
    private static final int OP_WRITE = 0x00, OP_READ = 0x10, OP_DEL = 0x30;
    private static final int REQUEST = 0x01, ANSWER = 0x11;

    // what the band is: advertised and answered
    static final int BATTERY = 80;
    private static final int PRODUCT = 0x04;                  // advertised protocol version: 2048-byte file blocks
    /** The firmware version it runs unless made with another. */
    public static final String FIRMWARE = "1.0.3";
    /** Platform, model, maker, inner id, firmware version, resolution. */
    private final String[] info;
    /** The firmware version code it reports: major, minor, patch. */
    private final byte[] firmware = new byte[3];
    private static final byte[] SUPPORT = {1, 1, 1, 1, 1, 2, 0, 1, 1, 1, 1, 1}; // HR, BP, SpO2, sedentary,
    // thermometer, resolution 240x280, square, OTA, custom dial, weather, dual mode, logo
    private static final int SPORTS = 0x0001FF80, LANGUAGES = 0x00000633, FUNCTIONS = 0x000003FE;
    // functions: bits 1-6 QR cards, 7 SOS, 8 period, 9 schedules
    private static final int WIDTH = 240, HEIGHT = 280;
    /** The QR card and payment-code pictures it shows, in pixels a side; a contact record, a contacts file at most. */
    private static final int QR_SIDE = 230, PAY_QR_SIDE = 100, CONTACT = 40, CONTACTS = 20 * CONTACT;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** A frame goes out one link interval after the request that caused it, as on a real link. */
    private static final long INTERVAL = 15;
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic writer = new BluetoothGattCharacteristic(WRITE,
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattCharacteristic notifier = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

    // the link
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean notifying;
    private int mtu = 23;
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private Runnable measuring;

    // what the band holds
    private final Map<Integer, List<byte[]>> records = new HashMap<>();
    private final Map<Integer, byte[]> measures = new HashMap<>();
    private final Map<Integer, byte[]> settings = new HashMap<>();
    private final TreeMap<Integer, byte[]> alarms = new TreeMap<>();
    private final Map<Integer, ByteArrayOutputStream> filesOpen = new HashMap<>();
    private final Map<Integer, byte[]> files = new HashMap<>();
    private final List<byte[]> frames = new ArrayList<>();
    private final K6Band k6 = new K6Band(this);

    public Band() throws IOException {
        this(new File(DATA), FIRMWARE);
    }

    /** A band with the records of this file that runs this firmware version (major.minor.patch). */
    public Band(File data, String firmware) throws IOException {
        info = new String[]{"8762", "BAND1", "STANDIN", "0001", firmware, "240x280"};
        String[] code = firmware.split("\\.");
        for (int i = 0; i < this.firmware.length; i++) {
            this.firmware[i] = (byte) Integer.parseInt(code[i]);
        }
        notifier.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(writer);
        service.addCharacteristic(notifier);
        settings.put(0x0F, new byte[]{1});                    // factory language: English
        settings.put(0x08, new byte[]{5});                    // factory backlight: 5 s
        load(data);
    }

    // ---- advertising and the GATT link

    /**
     * The advertising data: flags, the complete name, and one manufacturer entry (id 0xFFFF, no company)
     * whose payload the app reads as company "ZX", custom, battery, extra, protocol version, reserve.
     */
    private byte[] advertisement() {
        byte[] name = NAME.getBytes(StandardCharsets.UTF_8);
        byte[] maker = {(byte) 0xFF, (byte) 0xFF, 'Z', 'X', 0x01, (byte) BATTERY, 0x00, (byte) PRODUCT, 0x01};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xA0, 0x18}, 0, 7);   // flags; the 16-bit service 0x18A0 (K6)
        out.write(name.length + 1);
        out.write(0x09);
        out.write(name, 0, name.length);
        out.write(maker.length + 1);
        out.write(0xFF);
        out.write(maker, 0, maker.length);
        return out.toByteArray();
    }

    public ScanResult scanResult(BluetoothDevice device) {
        return new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -55, SystemClock.elapsedRealtimeNanos());
    }

    public BluetoothGattService service() {
        return service;
    }

    public BluetoothGattCharacteristic notifyCharacteristic() {
        return notifier;
    }

    /**
     * Takes a new GATT link that the app opened, and connects it shortly after, as a band in range
     * does. Returns the callback the host is to call: it hands everything on to the app's callback and
     * lets the band see the app's writes, its subscription, the MTU and the link state.
     */
    public BluetoothGattCallback link(BluetoothGatt gatt, BluetoothGattCallback appCallback) {
        synchronized (this) {
            this.gatt = gatt;
            this.app = appCallback;
            dropLink();
        }
        handler.post(gatt::connect);
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    synchronized (Band.this) {
                        dropLink();
                    }
                }
                appCallback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                appCallback.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] value = c.getValue();
                appCallback.onCharacteristicWrite(g, c, status);
                if (WRITE.equals(c.getUuid()) && value != null) {
                    receive(value);
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                appCallback.onCharacteristicRead(g, c, value, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                if (CCCD.equals(d.getUuid()) && d.getCharacteristic() == notifier) {
                    synchronized (Band.this) {
                        notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    }
                }
                appCallback.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
                synchronized (Band.this) {
                    mtu = newMtu;
                }
                appCallback.onMtuChanged(g, newMtu, status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
                appCallback.onReadRemoteRssi(g, rssi, status);
            }
        };
    }

    /** The band leaves: the link drops as when it goes out of range. */
    public void disconnect() {
        BluetoothGatt g = gatt;
        if (g != null) {
            handler.post(g::disconnect);
        }
    }

    private void dropLink() {
        notifying = false;
        mtu = 23;
        incoming.reset();
        stopMeasuring();
    }

    private void stopMeasuring() {
        if (measuring != null) {
            handler.removeCallbacks(measuring);
        }
    }

    /**
     * Sends one frame as notifications of at most MTU - 3 bytes, in order, on the main thread, one
     * link interval later.
     */
    private synchronized void send(int flag, int command, int key, int op, byte[] data) {
        byte[] l2 = new byte[3 + data.length];
        l2[0] = (byte) command;
        l2[1] = (byte) key;
        l2[2] = (byte) op;
        System.arraycopy(data, 0, l2, 3, data.length);
        int crc = crc16(l2);
        byte[] frame = new byte[6 + l2.length];
        frame[0] = (byte) 0xDF;
        frame[1] = (byte) flag;
        frame[2] = (byte) (l2.length >> 8);
        frame[3] = (byte) l2.length;
        frame[4] = (byte) (crc >> 8);
        frame[5] = (byte) crc;
        System.arraycopy(l2, 0, frame, 6, l2.length);
        int size = mtu - 3;
        handler.postDelayed(() -> {
            BluetoothGatt g;
            BluetoothGattCallback callback;
            synchronized (this) {
                if (!notifying || app == null) {
                    return;
                }
                g = gatt;
                callback = app;
            }
            for (int i = 0; i < frame.length; i += size) {
                byte[] packet = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + size));
                notifier.setValue(packet);
                callback.onCharacteristicChanged(g, notifier, packet);
            }
        }, INTERVAL);
    }

    /** CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) of the L2 part, as the L1 header carries it. */
    private static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    // ---- what a test or the start reads and does

    /** The data of the last write, add or delete the app sent with this command and key, or null. */
    public synchronized byte[] received(int command, int key) {
        for (int i = frames.size() - 1; i >= 0; i--) {
            byte[] f = frames.get(i);
            if ((f[0] & 0xFF) == command && (f[1] & 0xFF) == key && (f[2] & 0xFF) != OP_READ) {
                return Arrays.copyOfRange(f, 3, f.length);
            }
        }
        return null;
    }

    /** Every L2 part (command, key, operation, data) of the app's requests, in order. */
    public synchronized List<byte[]> frames() {
        return new ArrayList<>(frames);
    }

    /** The last whole file the app sent under this file-transfer key, or null. */
    public synchronized byte[] file(int key) {
        return files.get(key);
    }

    /** A band-side event, sent as the band's own request: e.g. find phone (SET_CONFIG, 0x13, 1). */
    public void press(int command, int key, int... data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) data[i];
        }
        send(REQUEST, command, key, OP_WRITE, bytes);
    }

    // ---- the V2 protocol

    /** The K6 side of the band (the CE SDK stack's protocol). */
    public K6Band k6() {
        return k6;
    }

    /** Sends packets of the K6 side as notifications, in order, on the main thread. */
    void notifyApp(List<byte[]> packets) {
        handler.post(() -> {
            BluetoothGatt g;
            BluetoothGattCallback callback;
            synchronized (this) {
                if (!notifying || app == null) {
                    return;
                }
                g = gatt;
                callback = app;
            }
            for (byte[] packet : packets) {
                notifier.setValue(packet);
                callback.onCharacteristicChanged(g, notifier, packet);
            }
        });
    }

    /** Collects the app's writes into whole frames: a frame may come in several writes. */
    private synchronized void receive(byte[] value) {
        if (incoming.size() == 0 && value.length > 0 && (value[0] & 0xFF) != 0xDF) {
            k6.receive(value);                                 // 0x01, 0x03, 0x9D: the K6 protocol
            return;
        }
        incoming.write(value, 0, value.length);
        byte[] buf = incoming.toByteArray();
        int at = 0;
        while (buf.length - at >= 6 && (buf[at] & 0xFF) == 0xDF) {
            int length = ((buf[at + 2] & 0xFF) << 8) | (buf[at + 3] & 0xFF);
            if (buf.length - at < 6 + length) {
                break;
            }
            if (buf[at + 1] == REQUEST && length >= 3) {
                byte[] l2 = Arrays.copyOfRange(buf, at + 6, at + 6 + length);
                frames.add(l2);
                answer(l2[0] & 0xFF, l2[1] & 0xFF, l2[2] & 0xFF, Arrays.copyOfRange(l2, 3, l2.length));
            }
            at += 6 + length;
        }
        incoming.reset();
        if (at < buf.length && (buf[at] & 0xFF) == 0xDF) {
            incoming.write(buf, at, buf.length - at);
        }
    }

    private void answer(int command, int key, int op, byte[] data) {
        byte[] none = new byte[0];
        switch (command) {
            case SET_CONFIG:
                send(ANSWER, command, key, op, config(key, op, data));
                break;
            case BOND:
                send(ANSWER, command, key, op, key == 0x01 ? deviceInfo() : none);
                if (key == 0x01) {
                    send(REQUEST, SET_CONFIG, 0x04, OP_WRITE, firmware);    // its firmware version code
                }
                break;
            case NOTIFY_COMMAND:
                send(ANSWER, command, key, op, new byte[1]);
                break;
            case HEALTH:
                if (op == OP_READ) {
                    // the records are handed over: a later read gives only those taken since
                    send(ANSWER, command, key, op, concat(records.remove(key)));
                } else {
                    if (op == OP_DEL) {
                        records.remove(key);
                    }
                    send(ANSWER, command, key, op, none);
                }
                break;
            case SYSTEM_CONTROL:
                send(ANSWER, command, key, op, none);
                if (key == 0x06 && data.length >= 2) {
                    measure(data[0], data[1] == 1);
                }
                break;
            case FILE_TRANSFER:
                send(ANSWER, command, key, op, fileBlock(key, op, data));
                break;
            default:
                send(ANSWER, command, key, op, none);
        }
    }

    /** Settings: reads answer what is held, writes are kept and echoed; alarms are kept by their id. */
    private byte[] config(int key, int op, byte[] data) {
        if (op != OP_READ) {
            if (key == 0x10) {
                if (op == OP_DEL && data.length > 0 && (data[0] & 0xFF) == 0xFF) {
                    alarms.clear();
                } else if (op == OP_DEL && data.length > 0) {
                    alarms.remove(data[0] & 0xFF);
                } else if (data.length > 0) {
                    alarms.put(data[0] & 0xFF, data);
                }
            } else if (op == OP_DEL) {
                settings.remove(key);
            } else {
                settings.put(key, data);
            }
            return data;
        }
        switch (key) {
            case 0x03:                                        // battery
                return new byte[]{BATTERY};
            case 0x04:                                        // firmware version
                return firmware;
            case 0x05:                                        // MAC
                return ADDRESS.getBytes(StandardCharsets.US_ASCII);
            case 0x10:                                        // all alarms
                return concat(new ArrayList<>(alarms.values()));
            case 0x26:                                        // charging state: not charging
                return new byte[]{0};
            case 0x30: {                                      // dual-mode name and MAC
                byte[] out = new byte[1 + 32 + 17];
                byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
                out[0] = (byte) name.length;
                System.arraycopy(name, 0, out, 1, name.length);
                System.arraycopy(ADDRESS.getBytes(StandardCharsets.US_ASCII), 0, out, 33, 17);
                return out;
            }
            case 0x31:                                        // languages: two masks
                return concat(Arrays.asList(int4(LANGUAGES), int4(0)));
            default:
                byte[] held = settings.get(key);
                return held == null ? new byte[0] : held;
        }
    }

    /** Platform, model, maker, inner id, firmware, resolution (each ending in 0), then the support table. */
    private byte[] deviceInfo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String s : info) {
            byte[] b = s.getBytes(StandardCharsets.US_ASCII);
            out.write(b, 0, b.length);
            out.write(0);
        }
        out.write(SUPPORT, 0, SUPPORT.length);
        for (byte[] b : Arrays.asList(int4(SPORTS), int4(LANGUAGES),
                new byte[]{WIDTH >> 8, (byte) WIDTH, HEIGHT >> 8, (byte) HEIGHT}, int4(FUNCTIONS))) {
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    /**
     * A file block: kept, and answered with status 0, the file size and the bytes held; a delete with
     * status 0; a file whose size the band cannot tell with status 1.
     */
    private byte[] fileBlock(int key, int op, byte[] data) {
        if (op == OP_DEL) {
            files.remove(key);
            return new byte[1];
        }
        ByteArrayOutputStream file = filesOpen.get(key);
        if (file == null) {
            file = new ByteArrayOutputStream();
            filesOpen.put(key, file);
        }
        file.write(data, 0, data.length);
        int held = file.size();
        int size = fileSize(key, file.toByteArray());
        if (size < 0) {
            filesOpen.remove(key);
            return new byte[]{1};
        }
        if (held >= size) {
            files.put(key, file.toByteArray());
            filesOpen.remove(key);
        }
        byte[] out = new byte[9];
        System.arraycopy(int4(size), 0, out, 1, 4);
        System.arraycopy(int4(held), 0, out, 5, 4);
        return out;
    }

    /** The size of the file under this key from what the band holds of it and knows of itself, or -1. */
    private static int fileSize(int key, byte[] held) {
        switch (key) {
            case 0x01: {                                      // watch face: header, element records, picture sizes, pictures
                if (held.length < 4) {
                    return -1;
                }
                int pictures = (held[0] & 0xFF) | (held[1] & 0xFF) << 8;
                int sizes = 4 + 20 * (held[2] & 0xFF);
                int size = sizes + 4 * pictures;
                if (held.length < size) {
                    return -1;
                }
                for (int i = 0; i < pictures; i++) {
                    size += K6Band.le(held, sizes + 4 * i);
                }
                return size;
            }
            case 0x04:                                        // contacts: whole records, or as many as it holds at most
                return held.length % CONTACT == 0 ? held.length : CONTACTS;
            case 0x08:                                        // boot logo: its screen
                return picture(WIDTH, HEIGHT);
            case 0x09:
                return picture(QR_SIDE, QR_SIDE);
            case 0x0A:
            case 0x0B:
            case 0x0C:
            case 0x0D:
            case 0x0E:
                return picture(PAY_QR_SIDE, PAY_QR_SIDE);
            default:
                return -1;
        }
    }

    /** A picture as the band takes it: rows of 2-byte pixels, each row padded to 4 bytes. */
    private static int picture(int width, int height) {
        return (width * 2 + 3) / 4 * 4 * height;
    }

    /** Starts (or stops) a measurement of heart rate 0, blood pressure 1, SpO2 2 or temperature 3. */
    private synchronized void measure(int type, boolean start) {
        stopMeasuring();
        byte[] value = measures.get(type);
        if (!start || value == null) {
            return;
        }
        int key = new int[]{0x03, 0x04, 0x09, 0x08}[type];
        measuring = () -> send(REQUEST, HEALTH, key, OP_WRITE, value);
        handler.postDelayed(measuring, 1000);
    }

    // ---- the records of band-data.txt

    private void load(File data) throws IOException {
        long now = System.currentTimeMillis();
        try (BufferedReader in = new BufferedReader(new FileReader(data))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.trim().split("\\s+");
                if (f[0].isEmpty() || f[0].startsWith("#")) {
                    continue;
                }
                Calendar at = at(Integer.parseInt(f[1]), f[2]);
                byte[] time = int4(deviceTime(at));
                switch (f[0]) {
                    case "steps":
                        // sent in the units the app reads: calories 1000 a kcal, distance 10000 a metre
                        add(0x02, at, now, time, int4(num(f[3])), int4(num(f[4]) * 1000), int4(num(f[5]) * 10000));
                        break;
                    case "heartrate":
                        measures.put(0, new byte[]{(byte) num(f[3])});
                        add(0x03, at, now, time, new byte[]{(byte) num(f[3]), 0});
                        break;
                    case "bloodpressure":
                        measures.put(1, new byte[]{(byte) num(f[3]), (byte) num(f[4])});
                        add(0x04, at, now, time, measures.get(1));
                        break;
                    case "spo2":
                        measures.put(2, new byte[]{(byte) num(f[3])});
                        add(0x09, at, now, time, new byte[]{(byte) num(f[3]), 0});
                        break;
                    case "temperature":
                        int tenths = Math.round(Float.parseFloat(f[3]) * 10);
                        measures.put(3, new byte[]{(byte) (tenths >> 8), (byte) tenths});
                        add(0x08, at, now, time, measures.get(3));
                        break;
                    case "sleep":
                        add(0x05, at, now, time, new byte[]{(byte) num(f[3]), (byte) num(f[4]), (byte) num(f[5])});
                        break;
                    case "workout":
                        add(0x06, at, now, workout(at, f));
                        break;
                    default:
                        throw new IOException("unknown record: " + line);
                }
            }
        }
    }

    /** 48 bytes: start, end, seconds, altitude, air pressure, cadence, type, steps, distance (m), calories (1000 a kcal), speed, pace. */
    private static byte[] workout(Calendar start, String[] f) {
        Calendar end = (Calendar) start.clone();
        String[] hm = f[3].split(":");
        end.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        end.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        if (end.before(start)) {
            end.add(Calendar.DATE, 1);
        }
        int seconds = (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / 1000);
        byte[] out = new byte[48];
        int[][] fields = {{0, 4, (int) deviceTime(start)}, {4, 4, (int) deviceTime(end)}, {8, 2, seconds},
                {15, 1, num(f[4])}, {16, 4, num(f[5])}, {20, 4, num(f[6])}, {24, 4, num(f[7]) * 1000},
                {28, 4, num(f[8])}, {32, 4, num(f[9])}};
        for (int[] field : fields) {
            for (int i = 0; i < field[1]; i++) {
                out[field[0] + i] = (byte) (field[2] >> (8 * (field[1] - 1 - i)));
            }
        }
        return out;
    }

    private void add(int key, Calendar at, long now, byte[]... parts) {
        if (at.getTimeInMillis() > now) {
            return;
        }
        List<byte[]> list = records.get(key);
        if (list == null) {
            list = new ArrayList<>();
            records.put(key, list);
        }
        list.add(concat(Arrays.asList(parts)));
    }

    private static Calendar at(int day, String time) {
        String[] hm = time.split(":");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, day);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The band's clock: seconds since 2000-01-01 00:00 on the local wall clock, as the app sets it. */
    private static long deviceTime(Calendar c) {
        long wall = c.getTimeInMillis() + c.getTimeZone().getOffset(c.getTimeInMillis());
        return (wall - 946684800000L) / 1000;
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    /** Four bytes, high byte first, as the frames carry numbers. */
    private static byte[] int4(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static byte[] concat(List<byte[]> parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (parts != null) {
            for (byte[] p : parts) {
                out.write(p, 0, p.length);
            }
        }
        return out.toByteArray();
    }
}
