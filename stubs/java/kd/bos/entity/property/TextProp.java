/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.entity.property;

import kd.bos.entity.EntityType;

/**
 * A text field.
 */
public class TextProp extends FieldProp {

    public TextProp(String name, String displayName, EntityType parent) {
        super(name, displayName, parent);
    }
}
