package timezone.names;

import java.util.Locale;

/**
 * A source of zone names for time zone IDs in many languages.
 *
 */
public interface ZoneNameProvider {
	
	/**
	 * Returns zone names for the given time zone.
	 *
	 * @return long or short names, or null if unknown
	 */
	public String getShortName(Locale locale, String id, String nameKey);

	/**
	 * Returns zone names for the given time zone.
	 *
	 * @return long or short names, or null if unknown
	 */
	public String getLongName(Locale locale, String id, String nameKey);

}
