/*
 * Each method passes its argument to a different method on the object returned by
 * iii.Iu4e28L_2.I1I().
 */
package app.cyvefen;

public class LogUtils {

    public static void logDebug(Object target) {
        iii.Iu4e28L_2.I1I().Lil(target);
    }

    public static void logError(Object target) {
        iii.Iu4e28L_2.I1I().ll丨L1ii(target);
    }

}
