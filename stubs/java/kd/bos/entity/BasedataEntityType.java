/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.entity;

/**
 * The metadata of a basedata.
 */
public class BasedataEntityType extends MainEntityType {

    public BasedataEntityType(String name, String displayName) {
        super(name, displayName);
    }
}
