/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.entity.property;

import kd.bos.entity.EntityType;

/**
 * A basedata field that can hold several types; another field of the row holds the value's type.
 */
public class ItemClassProp extends BasedataProp {

    private final String typePropName;

    public ItemClassProp(String name, String displayName, EntityType parent, String typePropName) {
        super(name, displayName, parent);
        this.typePropName = typePropName;
    }

    public String getTypePropName() {
        return typePropName;
    }
}
