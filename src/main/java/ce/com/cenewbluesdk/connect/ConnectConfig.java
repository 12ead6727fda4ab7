package ce.com.cenewbluesdk.connect;

/**
 * The connection settings a proxy hands to its CEConnectUtil. The K6 proxy uses the defaults:
 * nothing is set, and nothing is read yet.
 */
public class ConnectConfig {
}
