/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;

/**
 * An entity's metadata: its name, display name and its own fields.
 */
public class EntityType {

    private final String name;

    private final LocaleString displayName;

    private final Map<String, IDataEntityProperty> properties = new LinkedHashMap<>();

    public EntityType(String name, String displayName) {
        this.name = name;
        this.displayName = new LocaleString(displayName);
    }

    public String getName() {
        return name;
    }

    public LocaleString getDisplayName() {
        return displayName;
    }

    public IDataEntityProperty findProperty(String key) {
        return properties.get(key);
    }

    public Map<String, IDataEntityProperty> getProperties() {
        return properties;
    }
}
