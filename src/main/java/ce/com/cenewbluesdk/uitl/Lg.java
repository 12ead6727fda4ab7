package ce.com.cenewbluesdk.uitl;

import debug.DebugLog;

/**
 * The SDK's log calls: the app's DebugLog under the SDK's name.
 */
public class Lg extends DebugLog {
}
