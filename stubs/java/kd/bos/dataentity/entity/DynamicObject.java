/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.entity.EntityType;

/**
 * A data row: a header, an entry row or a nested basedata value. A dotted key walks nested objects.
 */
public class DynamicObject {

    private final EntityType type;

    private final DynamicObject parent;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(EntityType type, DynamicObject parent) {
        this.type = type;
        this.parent = parent;
    }

    public Object get(String key) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        int dot = key.indexOf('.');
        if (dot < 0) {
            return null;
        }
        Object head = values.get(key.substring(0, dot));
        return head instanceof DynamicObject ? ((DynamicObject) head).get(key.substring(dot + 1)) : null;
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public long getLong(String key) {
        Object value = get(key);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public int getInt(String key) {
        Object value = get(key);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public DynamicObjectCollection getDynamicObjectCollection(String key) {
        return (DynamicObjectCollection) get(key);
    }

    public Object getPkValue() {
        return get("id");
    }

    public Object getParent() {
        return parent;
    }

    public EntityType getDataEntityType() {
        return type;
    }
}
