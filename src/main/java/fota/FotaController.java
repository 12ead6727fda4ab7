/*
 * Connects the wearable library's base controller to an UpdateListener. The constructor registers
 * the given mode names with the base. State changes, progress values and incoming data are passed
 * on to the listener. Incoming data is passed on only when its tag is in the base class's set.
 */
package fota;

import com.mediatek.wearable.IL1Iii_2;

import java.util.HashSet;

class FotaController extends IL1Iii_2 {

    private UpdateListener listener;

    FotaController(HashSet<String> modeNames, UpdateListener listener) {
        super("[FOTA_UPDATE][FotaController]", 9);
        super.L丨1丨1丨I(modeNames);
        this.listener = listener;
    }

    @Override
    public void Ilil(int i) {
        // The base class handles the state before the listener receives the same value.
        super.Ilil(i);
        listener.onState(i);
    }

    @Override
    public void iI丨LLL1(byte[] bArr) {
        super.iI丨LLL1(bArr);
        String string = new String(bArr);
        // The tag is the second token when splitting on single spaces, so "a b c" gives "b".
        String[] split = string.split(" ");
        // 只处理标签属于本控制器的数据
        if (!I丨L().contains(split[1])) {
            return;
        }
        listener.onData(bArr);
    }

    @Override
    protected void l丨Li1LL(float f) {
        listener.onProgress(f);
    }

    public void send(String unique_id, byte[] bArr, boolean z) {
        // Send failures are printed and passed on to the caller.
        try {
            // Only the last flag comes from the caller. The other two arguments are always false
            // and 0.
            super.I丨iL(unique_id, bArr,
                    false, z, 0);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    interface UpdateListener {
        void onProgress(float per);

        void onData(byte[] data);

        void onState(int newState);
    }

}
