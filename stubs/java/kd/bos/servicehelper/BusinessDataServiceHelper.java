/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.servicehelper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import standin.Store;

/**
 * Whole objects, with their entries; the select list is not needed in memory.
 */
public class BusinessDataServiceHelper {

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return Store.objects(entityName, filters).toArray(new DynamicObject[0]);
    }

    /**
     * The first match, or null.
     */
    public static DynamicObject loadSingleFromCache(String entityName, String selectProperties, QFilter[] filters) {
        List<DynamicObject> objects = Store.objects(entityName, filters);
        return objects.isEmpty() ? null : objects.get(0);
    }
}
