/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityType;

/**
 * A field of a given type, on a header or an entry.
 */
public class FieldProp implements IDataEntityProperty {

    private final String name;

    private final LocaleString displayName;

    private final EntityType parent;

    public FieldProp(String name, String displayName, EntityType parent) {
        this.name = name;
        this.displayName = new LocaleString(displayName);
        this.parent = parent;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public LocaleString getDisplayName() {
        return displayName;
    }

    @Override
    public EntityType getParent() {
        return parent;
    }
}
