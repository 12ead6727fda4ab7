/*
 * Keeps one process-wide set of blocked package names. The set is loaded lazily from a private app
 * file with Java object serialization, and it is written back only when saveBlockList is called.
 * Each accessor loads the set on first use, and a missing or unreadable file leaves an empty set.
 * Changes stay in memory until a save, which replaces the whole file.
 */
package app.notification;

import android.content.Context;
import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;

public final class BlockList {
    /**
     * Created eagerly when the class is first used, so the constructor's
     * BTNotificationApplication.getInstance() call must already have an application to return.
     */
    private static final BlockList instance = new BlockList();
    /**
     * Null means the set is not loaded yet; once loadBlockList has run, this field is never null
     * again.
     */
    private HashSet<CharSequence> blockList = null;
    private Context appContext = null;
    private final String FILE_NAME = "BlockList";
    private static final String LOG_TAG = "App/BlockList";

    private BlockList() {
        Log.i(LOG_TAG, "BlockList(), BlockList created!");
        appContext = BTNotificationApplication.getInstance()
                .getApplicationContext();
    }

    private void loadBlockList() {
        Log.i(LOG_TAG, "loadBlockListFromFile(),  file_name= " + FILE_NAME);
        if (blockList == null) {
            // read blockList below
            ObjectInputStream is = null;
            FileInputStream fis = null;
            try {
                fis = appContext.openFileInput(FILE_NAME);
                is = new ObjectInputStream(
                        fis);
                // The cast assumes that the file holds the set written by saveBlockList.
                blockList = (HashSet<CharSequence>) is.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing the object stream also closes fis, so fis is closed directly only
                    // when the wrapping stream was never created.
                    if (is != null) {
                        is.close();
                    } else if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Still null here when the file was absent or could not be read, so every caller still
        // gets a usable empty set.
        if (blockList == null) {
            blockList = new HashSet<CharSequence>();
        }
    }

    public void addBlocked(CharSequence packageName) {
        if (blockList == null) {
            loadBlockList();
        }
        // A name already in the set is left alone, so each name is stored once.
        if (!blockList.contains(packageName)) {
            blockList.add(packageName);
        }
    }

    /**
     * Returns the live set, not a copy, so changes a caller makes are included in the next save.
     */
    public HashSet<CharSequence> getBlockList2() {
        if(blockList == null)
            loadBlockList();
        Log.i(LOG_TAG, "getBlockList(), mBlockList = " + blockList.toString());
        return blockList;
    }

    public void removeBlocked(CharSequence packageName) {
        if (blockList == null) {
            loadBlockList();
        }

        if (blockList.contains(packageName)) {
            blockList.remove(packageName);
        }
    }

    public void saveBlockList() {
        FileOutputStream fos = null;
        ObjectOutputStream os = null;
        try {
            // MODE_PRIVATE overwrites any earlier file contents with the current set.
            fos = appContext.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            os = new ObjectOutputStream(fos);
            os.writeObject(blockList);
            os.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static BlockList getInstance() {
        return instance;
    }
}
