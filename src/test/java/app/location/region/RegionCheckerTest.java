package app.location.region;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The border polygons decide whether a fix lies inside the mainland region (map choice, coordinate shift). */
@RunWith(RobolectricTestRunner.class)
public class RegionCheckerTest {

    @Test
    public void pointsInsideAndOutsideTheBorderPolygons() {
        RegionChecker checker = RegionChecker.getInstance();
        assertTrue(checker.isInsidePolygons(new GeoPoint(39.9042, 116.4074)));   // Beijing
        assertTrue(checker.isInsidePolygons(new GeoPoint(30.5728, 104.0668)));   // Chengdu
        assertFalse(checker.isInsidePolygons(new GeoPoint(51.5074, -0.1278)));   // London
        assertFalse(checker.isInsidePolygons(new GeoPoint(35.6762, 139.6503)));  // Tokyo
        assertFalse(checker.isInsidePolygons(null));
    }
}
