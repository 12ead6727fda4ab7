/*
 * Compares two UUIDs exactly or, when a mask is given, only on the bits the mask sets, checking
 * each 64-bit half separately.
 */
package app.fenneria;

import android.support.annotation.Nullable;

import java.util.Objects;
import java.util.UUID;

public final class FenneRia {
    public static boolean matchesUuid(UUID first, UUID second, @Nullable UUID mask) {
        if (mask == null) {
            return Objects.equals(first, second);
        }
        return masksEqual(first.getLeastSignificantBits(), second.getLeastSignificantBits(), mask.getLeastSignificantBits())
                && masksEqual(first.getMostSignificantBits(), second.getMostSignificantBits(), mask.getMostSignificantBits());
    }

    public static boolean masksEqual(long value, long other, long mask) {
        // Example: value 0x1234 and other 0x1299 under mask 0xFF00 both reduce to 0x1200, so they
        // match.
        return (value & mask) == (other & mask);
    }
}
