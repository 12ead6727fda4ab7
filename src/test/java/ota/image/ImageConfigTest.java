/*
 * Builds ImageConfig through its Builder in two ways. Without device info, the requested IC and
 * version checks come out false, location 1 is kept and the file type is "BIN". With a device of
 * icType 5 and banks enabled, the primary IC type follows the device instead of the requested 3,
 * and the section-size check is dropped. The IC check stays on, and the bud role 1 comes from the
 * device.
 */
package ota.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.realsil.sdk.dfu.model.OtaDeviceInfo;

import org.junit.Test;

/** The firmware-update settings: what the device reports overrides what the app asked for. */
public class ImageConfigTest {

    @Test
    public void withoutDeviceInfoTheChecksAreOff() {
        // IC and version checks are requested here, yet without setDeviceInfo both read false
        // below.
        ImageConfig config = new ImageConfig.Builder().setFilePath("ota/fw.bin").setLocation(1)
                .setIcCheck(true).setVersionCheck(true).build();

        assertFalse(config.isIcCheck());
        assertFalse(config.isVersionCheck());
        assertFalse(config.isSectionSizeCheck());
        assertEquals(1, config.getLocation());
        // No file type is set on the builder, yet it reports "BIN".
        assertEquals("BIN", config.getFileType());
    }

    @Test
    public void aBankDeviceSetsTheIcTypeAndDropsTheSectionCheck() {
        OtaDeviceInfo device = new OtaDeviceInfo();
        device.icType = 5;
        // With banks enabled, the section-size check requested below comes out false.
        device.bankEnabled = true;
        device.rwsMode = 1;
        device.budRole = 1;

        ImageConfig config = new ImageConfig.Builder().setDeviceInfo(device).setPrimaryIcType(3)
                .setIcCheck(true).setSectionSizeCheck(true).build();

        // The device's 5 wins over setPrimaryIcType(3).
        assertEquals(5, config.getPrimaryIcType());
        assertFalse(config.isSectionSizeCheck());
        assertTrue(config.isIcCheck());
        assertEquals(1, config.getPrimaryBudRole());
    }
}
