/*
 * Resolves only the id UTC, matched case-insensitively, to Joda's UTC zone; every other id,
 * including null, gives null.
 */
package timezone.names;

import java.util.Collections;
import java.util.Set;

import org.joda.time.DateTimeZone;

/**
 * ZoneIdProvider that only knows the UTC zone.
 *
 */
public final class UtcZoneIdProvider implements ZoneIdProvider {
    @Override
    public DateTimeZone forId(String id) {
        if ("UTC".equalsIgnoreCase(id)) {
        	return DateTimeZone.UTC;
        } else {
            return null;
        }
    }

    @Override
    public Set<String> getIds() {
        return Collections.singleton("UTC");
    }
}
