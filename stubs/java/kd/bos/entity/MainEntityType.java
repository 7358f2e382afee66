/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;

/**
 * A bill's or basedata's metadata: its header fields and its entries.
 */
public class MainEntityType extends EntityType {

    private final Map<String, EntityType> allEntities = new LinkedHashMap<>();

    public MainEntityType(String name, String displayName) {
        super(name, displayName);
        allEntities.put(name, this);
    }

    /**
     * A header field or a field of any entry.
     */
    @Override
    public IDataEntityProperty findProperty(String key) {
        return getAllFields().get(key);
    }

    /**
     * Every field, header and entries, by its own key.
     */
    public Map<String, IDataEntityProperty> getAllFields() {
        Map<String, IDataEntityProperty> fields = new LinkedHashMap<>();
        for (EntityType entity : allEntities.values()) {
            fields.putAll(entity.getProperties());
        }
        return fields;
    }

    /**
     * The entity itself and its entries, by key.
     */
    public Map<String, EntityType> getAllEntities() {
        return allEntities;
    }
}
