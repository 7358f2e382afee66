/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.EntityType;

/**
 * A field of an entity.
 */
public interface IDataEntityProperty {

    String getName();

    LocaleString getDisplayName();

    /**
     * The entity that holds the field: the header's type, or an entry's.
     */
    EntityType getParent();
}
