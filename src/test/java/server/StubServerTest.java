/*
 * Starts its own StubServer, sends three GET logins and reads the "code" field of each JSON reply.
 * It expects 0 for a known user with the right password, 107 for that user with a wrong one, and
 * 106 for an unknown email. The server is stopped in finally, so its port is freed even when an
 * assertion fails.
 */
package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The server stand-in answers a login (TalsaRoService/user/login.do, as LoginService asks) from its users. */
public class StubServerTest {

    @Test
    public void loginCodesComeFromTheUsers() throws IOException {
        StubServer server = StubServer.start();
        try {
            assertEquals(0, loginCode(server, "13800000001", "band1234"));
            assertEquals(107, loginCode(server, "13800000001", "band4321"));
            assertEquals(106, loginCode(server, "nobody@example.com", "band1234"));
        } finally {
            server.stop();
        }
    }

    /**
     * The query string is built by plain concatenation, so values must need no URL encoding; the
     * three used here need none.
     */
    private static int loginCode(StubServer server, String email, String password) throws IOException {
        URL url = new URL(server.baseUrl() + "/TalsaRoService/user/login.do?email=" + email + "&password=" + password);
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // Reads the whole reply as one JSON object and returns its integer "code".
            return new JsonParser().parse(reader).getAsJsonObject().get("code").getAsInt();
        }
    }
}
