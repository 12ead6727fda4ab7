/*
 * Groups static helpers for bitmap decoding with downsampling, video thumbnails, network and
 * keyboard checks, an email pattern test, dp and sp to pixel conversion, time text, and conversion
 * of WGS-84 coordinates to the GCJ-02 system used for maps in mainland China. The display
 * conversions and isLoggedIn read shared singletons, the application's resources and
 * PreferenceStore, so the application instance must already exist. Only toGcj02 is public among
 * the coordinate methods; it calls the two private transform series, which share the ellipsoid
 * constants a and ee.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.maps.model.LatLng;
import com.jalrarel.main.BTNotificationApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mirodex.qdfitpro.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoordinateConverter {


    /**
     * Decodes twice. The first pass with inJustDecodeBounds fills only outWidth and outHeight,
     * which calculateInSampleSize needs, and the second decodes the pixels at the chosen
     * reduction. Bitmap.Config.ALPHA_8 keeps a single alpha channel per pixel.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);

        return bmp;
    }

    /**
     * Picks the smaller integer ratio so neither side drops below the request, e.g. 4000x3000
     * against 1000x1000 gives ratios 4 and 3, so 3. When only one side is too large the other
     * ratio can be 0, as 1200x500 gives 1 and 0, and BitmapFactory treats any value up to 1 as no
     * reduction. A requested dimension of 0 with a larger image throws ArithmeticException.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int widthRatio = width / reqWidth;
            final int heightRatio = height / reqHeight;

            inSampleSize = widthRatio > heightRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise reports
     * whether the active network is available.
     */
    public static boolean isNetworkAvailable(Context pContext) {
        if (pContext != null) {
            ConnectivityManager mgr = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }


    public static boolean isValidEmail(String email) {
        String expr = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern pattern = Pattern.compile(expr);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static int dipToPixels(int dip) {
        Resources r = BTNotificationApplication.getInstance().getResources();
        // The result is truncated, unlike dpToPx which rounds: at density 1.5, 3 dip is 4.5
        // pixels, which becomes 4 here but 5 in dpToPx.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active and the activity has a focused
        // view with a window token; otherwise the call does nothing.
        if (inputMethodManager.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * a is the ellipsoid's semi-major axis in metres, and ee is its first eccentricity squared,
     * computed from the flattening f = 1/298.3 as f(2 − f).
     */
    private static final double a = 6378245.0;
    private static final double ee = (2.0 - 1.0 / 298.3) / 298.3;
    private static final double pi = Math.PI;

    /**
     * Returns a latitude offset in metres as a polynomial plus sine series of x and y, where x is
     * degrees east of 105 and y is degrees north of 35; toGcj02 converts the offset to degrees.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Same structure as transformLat but with its own coefficients, giving the longitude offset in
     * metres.
     */
    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }
    //WGS-84 to GCJ-02
    public static LatLng toGcj02(double lat, double lng) {
        // Points outside the latitude and longitude rectangle of isOutOfChina are returned
        // unchanged.
        if (isOutOfChina(lat, lng)) {
            return new LatLng(lat, lng);
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        // The metre offsets become degrees by dividing by radius·π/180. Latitude uses the meridian
        // radius a(1−ee)/(1−ee·sin²φ)^1.5, and longitude uses the parallel radius
        // a·cosφ/√(1−ee·sin²φ).
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLng = lng + dLng;
        return new LatLng(mgLat, mgLng);
    }

    /**
     * Tests a rectangle in degrees; any point inside its bounds counts as inside.
     */
    private static boolean isOutOfChina(double lat, double lng) {
        return lat < 0.8293 || lat > 55.8271 || lng < 72.004 || lng > 137.8347;
    }

    public static boolean isLoggedIn() {
        // A stored user id of -1 means no user is logged in.
        int userId = PreferenceStore.getInstance().getUserId();
        return userId != -1;
    }

    public static DisplayImageOptions buildAvatarDisplayOptions() {
        // Uses the same drawable for empty URIs and failed loads, caches images in memory and on
        // disk, and decodes as RGB_565 with two bytes per pixel.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.user_avatar_icon)
                .showImageOnFail(R.drawable.user_avatar_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                           int kind) {
        // kind is passed straight to createVideoThumbnail; the frame is then scaled and cropped to
        // width×height, and OPTIONS_RECYCLE_INPUT recycles that intermediate frame.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * Pads an integer below 10 with a leading zero.
     * Returns an empty string when the input is negative.
     */
    public static String padTwo(int val) {
        if(val < 0) {
            return "";
        } else if(val < 10) {
            final String base = "0";
            return base + val;
        } else {
            return val + "";
        }
    }

    public static String secondsToHms(int seconds) {
        // Example: 3725 seconds gives 62 minutes, so the result is "01:02:05". Hours above 99
        // print with three digits, and a negative input yields empty parts from padTwo.
        int minutes = seconds / 60;
        String sec = padTwo(seconds % 60);
        String min = padTwo(minutes % 60);
        return padTwo(minutes / 60) + ":" + min + ":" + sec;
    }

    public static int spToPx(float sp) {
        final float scale = BTNotificationApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values.
        return (int) (sp * scale + 0.5f);

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(int dp) {
        final float scale = BTNotificationApplication.getInstance().getResources().getDisplayMetrics().density;
        // Rounds like spToPx but uses density, which unlike scaledDensity ignores the user's
        // font-size setting.
        return (int) (dp * scale + 0.5f);
    }
}
