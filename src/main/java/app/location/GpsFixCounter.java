package app.location;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

public class GpsFixCounter implements GpsStatus.Listener {
	public static int countFixedSatellites(LocationManager locationManager) {
		int count = 0;
		// Only satellites used in the current fix are counted, not every visible one.
		for (GpsSatellite gpsSatellite : locationManager.getGpsStatus(null).getSatellites()) {
			if (gpsSatellite.usedInFix()) {
				count++;
			}
		}
		return count;
	}

	/** The count is read when it is needed (countFixedSatellites), so a status change needs no work. */
	@Override
	public void onGpsStatusChanged(int event) {
	}
}
