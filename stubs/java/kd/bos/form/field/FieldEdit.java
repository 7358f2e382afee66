/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.form.field;

import kd.bos.dataentity.metadata.IDataEntityProperty;

/**
 * A form's field control, bound to a property.
 */
public class FieldEdit {

    private IDataEntityProperty property;

    public IDataEntityProperty getProperty() {
        return property;
    }

    public void setProperty(IDataEntityProperty property) {
        this.property = property;
    }
}
