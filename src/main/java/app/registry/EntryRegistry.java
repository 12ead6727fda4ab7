/*
 * Keeps one process-wide map of entries keyed by their key field, and getInstance creates it
 * lazily. register adds an entry only when its key is new, so the first entry for a key stays.
 */
package app.registry;

import java.util.HashMap;
import java.util.Map;

public class EntryRegistry {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built registry.
     */
    public static volatile EntryRegistry     instance;
    public            Map<String, RegistryEntry> entries;

    public EntryRegistry() {
        entries = new HashMap<String, RegistryEntry>();
        entries.clear();
    }

    public static EntryRegistry getInstance() {
        if (null == instance) {
            synchronized(EntryRegistry.class)
            {
                // Checked again under the lock so two threads that both pass the first check
                // create only one registry.
                if (null == instance) {
                    instance = new EntryRegistry();
                }
            }
        }
        return instance;
    }

    public void register(RegistryEntry entry) {
        if (null == entry) {
            return;
        }

        // Recreates the map if the public field was set to null.
        if (null == entries) {
            entries = new HashMap<String, RegistryEntry>();
        }

        if (!entries.containsKey(entry.key)) {
            entries.put(entry.key, entry);
        }
    }

    public static class RegistryEntry {
        public String name;
        public String key;
        public String path;

        public RegistryEntry(String name, String key, String path) {
            this.name = name;
            this.path = path;
            this.key = key;
        }
    }

}
