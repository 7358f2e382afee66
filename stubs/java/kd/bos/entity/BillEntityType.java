/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.entity;

/**
 * The metadata of a bill.
 */
public class BillEntityType extends MainEntityType {

    public BillEntityType(String name, String displayName) {
        super(name, displayName);
    }
}
