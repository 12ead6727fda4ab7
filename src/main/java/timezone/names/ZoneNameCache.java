/*
 * Looks up localized short and long zone names in the JDK's DateFormatSymbols zone strings and
 * memoizes them per locale, per zone id and per English short-name key. The first request for an
 * id under a locale builds that id's entries. Later requests only read the cache, including
 * requests whose first lookup found nothing. Both getters share one synchronized lookup and differ
 * only in which array element they return.
 */
package timezone.names;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTimeUtils;

/**
 * Simple class that holds a map of string arrays keyed by locale, zone id, and name key.
 *
 */
public class ZoneNameCache implements ZoneNameProvider {
    /** first key: locale **/
    /** second key: zone id **/
    /** third key: name key **/
    /** string array: [0] -> short name, [1] -> long name **/
    private HashMap<Locale, Map<String, Map<String, Object>>> cache;

    /**
     * Constructor.
     */
    public ZoneNameCache() {
        cache = createMap();
    }

    /**
     * Returns a {short, long} pair, or null for any null argument or unknown key.
     */
    private synchronized String[] lookupZoneStrings(Locale locale, String id, String nameKey) {
        if (locale == null || id == null || nameKey == null) {
            return null;
        }

        Map<String, Map<String, Object>> zoneStringsMap = cache.get(locale);
        if (zoneStringsMap == null) {
            cache.put(locale, zoneStringsMap = createMap());
        }

        Map<String, Object> nameKeyMap = zoneStringsMap.get(id);
        if (nameKeyMap == null) {
            // The empty map is stored before scanning, so an id with no matching rows is not
            // scanned again for this locale.
            zoneStringsMap.put(id, nameKeyMap = createMap());

            String[] zoneStrings;

            // Scan the English zone strings for a match of the ID.
            String[] en_zoneStrings = null;
            // Rows are {id, long standard, short standard, long daylight, short daylight}; the
            // English row supplies the keys that callers pass as nameKey.
            for (String[] zoneStringsen : DateTimeUtils.getDateFormatSymbols(Locale.ENGLISH).getZoneStrings()) {
                if (zoneStringsen != null && zoneStringsen.length == 5
                        && id.equals(zoneStringsen[0])) {
                    en_zoneStrings = zoneStringsen;
                    break;
                }
            }

            // The requested locale's row supplies the values, stored as {short, long} so
            // getShortName reads [0] and getLongName reads [1].
            for (String[] zoneStringsar : DateTimeUtils.getDateFormatSymbols(locale).getZoneStrings()) {
                if (zoneStringsar != null && zoneStringsar.length == 5
                        && id.equals(zoneStringsar[0])) {
                    zoneStrings = zoneStringsar;

                    if (en_zoneStrings != null && zoneStrings != null) {
                        nameKeyMap.put(en_zoneStrings[2], new String[]{zoneStrings[2],
                                zoneStrings[1]});
                        // When the English standard and daylight short names are the same string
                        // S, the daylight pair is stored under S-Summer so it does not overwrite
                        // the standard pair.
                        if (en_zoneStrings[2].equals(en_zoneStrings[4])) {
                            nameKeyMap.put(en_zoneStrings[4] + "-Summer", new String[]{
                                    zoneStrings[4], zoneStrings[3]});
                        } else {
                            nameKeyMap.put(en_zoneStrings[4], new String[]{
                                    zoneStrings[4], zoneStrings[3]});
                        }
                    }
                    break;
                }
            }
        }

        return (String[]) nameKeyMap.get(nameKey);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLongName(Locale locale, String id, String nameKey) {
        String[] strings = lookupZoneStrings(locale, id, nameKey);
        return strings == null ? null : strings[1];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getShortName(Locale locale, String id, String nameKey) {
        String[] strings = lookupZoneStrings(locale, id, nameKey);
        return strings == null ? null : strings[0];
    }

    /**
     * Raw HashMap with initial capacity 7, used for all three map levels.
     */
    private HashMap createMap() {
        return new HashMap<>(7);
    }
}
