/*
 * Stand-in for the Realtek OTA SDK's logger switches, set by this app's code under the stripped name
 * otalog.LogConfig; written for this project, as the SDK is a device library that no registry serves.
 */
package otalog;

public class LogConfig {
    /** The log level from which the caller's class and line are printed too. */
    public static int logWithCaller;
    public static boolean debugEnabled;
}
