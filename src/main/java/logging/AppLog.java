package logging;

import util.log.Logger;

/**
 * The app's static Logger under the name that this package's callers use.
 */
public class AppLog extends Logger {
}
