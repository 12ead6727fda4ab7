/*
 * Saves a four-byte image into UnlimitedDiskCache under a URI, reads it back through get, and
 * checks that the folder holds only the final file. It then removes the entry and checks that get
 * now points to a file that no longer exists.
 */
package cache.disk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/** A saved image is found under its URI, with no temp file left, until it is removed. */
@RunWith(RobolectricTestRunner.class)
public class UnlimitedDiskCacheTest {
    /**
     * The rule makes a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesFindsAndRemoves() throws Exception {
        File dir = new File(folder.getRoot(), "images");
        // The reserve directory is null, and file names come from the URI's hash code.
        UnlimitedDiskCache cache = new UnlimitedDiskCache(dir, null, new HashCodeFileNameGenerator());
        byte[] image = {1, 2, 3, 4};

        assertTrue(cache.save("http://host/a.png", new ByteArrayInputStream(image), null));
        File file = cache.get("http://host/a.png");
        assertArrayEquals(image, Files.readAllBytes(file.toPath()));
        // Only the final file is in the folder, so no temporary file was left behind by the save.
        assertArrayEquals(new String[]{file.getName()}, dir.list());

        assertTrue(cache.remove("http://host/a.png"));
        // After removal, get still returns a File, but nothing exists at that path.
        assertFalse(cache.get("http://host/a.png").exists());
    }
}
