package telephony;

/**
 * The system's hidden telephony interface, which TelephonyManager's getITelephony hands out and
 * PhoneMessageHandler reaches by reflection to hang up a call.
 */
public interface ITelephony {
    boolean endCall();
}
