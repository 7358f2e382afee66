/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.entity;

/**
 * An entry (a list of rows under a header) of a main entity.
 */
public class EntryType extends EntityType {

    public EntryType(String name, String displayName) {
        super(name, displayName);
    }
}
