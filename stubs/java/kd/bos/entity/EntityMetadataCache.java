/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.entity;

import standin.Store;

/**
 * Entity metadata, from the loaded data file's definitions or the definitions shipped on the class path.
 */
public class EntityMetadataCache {

    public static MainEntityType getDataEntityType(String name) {
        return Store.type(name);
    }
}
