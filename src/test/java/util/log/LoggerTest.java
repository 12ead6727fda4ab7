/*
 * Points Logger at a temporary folder and file name, with file output on and console output off.
 * It logs two lines and reads the file back, expecting each as "tag: message" followed by a
 * newline. After each test an unmodified config is applied, so the next test does not keep this
 * one's settings.
 */
package util.log;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Application's config()...apply() sends the app's log lines to the day's file. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    /**
     * JUnit creates a new folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void reset() {
        Logger.config().apply();
    }

    @Test
    public void appliedConfigWritesTaggedLinesToTheLogFile() throws Exception {
        Logger.config().setLogDir(dir.getRoot().getPath()).setFileName("2024-01-02.log")
                .setWriteFile(true).setPrintConsole(false).apply();
        Logger.log("devble", "=devConnState==2");
        // A non-string message of 42 must appear in the file as "42".
        Logger.e("BleData", 42);
        // The file is read right after the calls, so both lines must already be on disk when the
        // log calls return.
        String text = new String(Files.readAllBytes(new File(dir.getRoot(), "2024-01-02.log").toPath()), "UTF-8");
        assertTrue(text, text.contains("devble: =devConnState==2\n"));
        assertTrue(text, text.contains("BleData: 42\n"));
    }
}
