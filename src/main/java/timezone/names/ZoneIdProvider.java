package timezone.names;

import java.util.Set;

import org.joda.time.DateTimeZone;

/**
 * A source of time zone identifiers.
 *
 */
public interface ZoneIdProvider {

	/**
	 * Returns a set of time zone identifiers.
	 */
	public Set<String> getIds();

	/**
	 * Gets a time zone instance for the specified time zone id.
	 *
	 * @param id the ID of the datetime zone
	 * @return the DateTimeZone, null if ID not found
	 */
	public DateTimeZone forId(String id);

}
