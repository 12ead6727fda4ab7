package ble.link;

import util.log.Logger;

/**
 * The app's static Logger under the name that this package's callers use.
 */
public class SessionLog extends Logger {
}
