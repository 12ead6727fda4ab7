/*
 * Derives a content provider authority by appending ".provider" to the package name.
 */
package util;

import android.content.Context;

public class ProviderAuthority {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".provider";
    }
}
