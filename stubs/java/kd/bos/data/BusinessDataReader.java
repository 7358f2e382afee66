/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.data;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import standin.Store;

public class BusinessDataReader {

    /**
     * The matching objects by id.
     */
    public static Map<Object, DynamicObject> loadFromCache(String entityName, QFilter[] filters) {
        Map<Object, DynamicObject> objects = new LinkedHashMap<>();
        for (DynamicObject object : Store.objects(entityName, filters)) {
            objects.put(object.getPkValue(), object);
        }
        return objects;
    }
}
