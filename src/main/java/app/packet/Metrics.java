/*
 * Keeps hit and miss counts and created and updated times; all four are settable, but only created
 * can be read back, and no setter checks the values.
 */
package app.packet;

public class Metrics {
    private int hits;
    private int misses;
    private long created;
    private long updated;

    public void setCreated(long created) {
        this.created = created;
    }

    public long getCreated() {
        return this.created;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setMisses(int misses) {
        this.misses = misses;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }
}
