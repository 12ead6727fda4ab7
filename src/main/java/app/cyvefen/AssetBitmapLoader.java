/*
 * Reads files packaged in the app's assets through the Context's AssetManager: it decodes one into
 * a Bitmap, lists a folder's entries by the end of their names, or loads raw bytes. Each method
 * catches IOException itself, prints the stack trace and returns a fallback instead of throwing.
 */
package app.cyvefen;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetBitmapLoader {

    /**
     * Returns null when the asset cannot be opened. BitmapFactory.decodeStream also yields null
     * for data it cannot decode.
     */
    public static Bitmap loadBitmap(Context context, String fileName) {
        AssetManager assets = context.getResources().getAssets();
        Bitmap bitmap = null;

        try {
            InputStream stream = assets.open(fileName);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Matching is a case-sensitive endsWith on each entry name, in the order AssetManager.list
     * gives them. For example, the suffix .png keeps a.png but not b.PNG.
     */
    public static List<String> listAssetsWithSuffix(Context context, String path, String suffix) {
        AssetManager assets = context.getAssets();
        String[] names = null;

        try {
            names = assets.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ArrayList result = new ArrayList();

        for(int i = 0; i < names.length; ++i) {
            if (names[i].endsWith(suffix)) {
                result.add(names[i]);
            }
        }

        return result;
    }

    public static byte[] readAssetBytes(Context context, String fileName) {
        AssetManager assets = context.getResources().getAssets();

        try {
            InputStream stream = assets.open(fileName);
            // The output array is sized once from stream.available(). The loop then copies each
            // chunk of up to 10240 bytes into it at the running offset.
            byte[] data = new byte[stream.available()];
            byte[] buffer = new byte[10240];
            int offset = 0;

            int read;
            while((read = stream.read(buffer)) != -1) {
                System.arraycopy(buffer, 0, data, offset, read);
                offset += read;
            }

            stream.close();
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
