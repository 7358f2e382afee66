/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

/**
 * A list of rows: query results or an entry's rows.
 */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private static final long serialVersionUID = 1L;
}
