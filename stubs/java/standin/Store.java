/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.BasedataEntityType;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.ItemClassProp;
import kd.bos.entity.property.TextProp;
import kd.bos.entity.property.TimeProp;
import kd.bos.orm.query.QFilter;

/**
 * The platform's data in memory: entity definitions and rows, loaded from a JSON data file. A definition
 * missing from the file is looked for on the class path (metadata/NAME.json); an entity with none gets a
 * bare type whose entries are the lists found in its rows.
 */
public class Store {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final Map<String, MainEntityType> TYPES = new HashMap<>();

    private static final Map<String, List<DynamicObject>> ROWS = new HashMap<>();

    /**
     * Replaces what was loaded before with the data file's definitions and rows, and gives the file's root.
     */
    public static JsonNode load(String path) {
        try {
            JsonNode root = MAPPER.readTree(new File(path));
            TYPES.clear();
            ROWS.clear();
            root.path("entities").fields().forEachRemaining(e -> TYPES.put(e.getKey(), define(e.getKey(), e.getValue())));
            root.path("rows").fields().forEachRemaining(e -> {
                List<DynamicObject> rows = new ArrayList<>();
                for (JsonNode row : e.getValue()) {
                    rows.add(toObject(row, type(e.getKey()), null));
                }
                ROWS.put(e.getKey(), rows);
            });
            return root;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static MainEntityType type(String name) {
        MainEntityType type = TYPES.get(name);
        if (type == null) {
            try (InputStream in = Store.class.getResourceAsStream("/metadata/" + name + ".json")) {
                type = in == null ? new MainEntityType(name, name) : define(name, MAPPER.readTree(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            TYPES.put(name, type);
        }
        return type;
    }

    private static MainEntityType define(String name, JsonNode def) {
        String displayName = def.path("name").asText(name);
        MainEntityType type = "bill".equals(def.path("kind").asText()) ? new BillEntityType(name, displayName)
            : new BasedataEntityType(name, displayName);
        addFields(type, def.path("fields"));
        for (JsonNode entryDef : def.path("entries")) {
            String key = entryDef.path("key").asText();
            EntryType entry = new EntryType(key, entryDef.path("name").asText(key));
            addFields(entry, entryDef.path("fields"));
            type.getAllEntities().put(key, entry);
        }
        return type;
    }

    private static void addFields(EntityType owner, JsonNode fields) {
        for (JsonNode field : fields) {
            String key = field.path("key").asText();
            String name = field.path("name").asText(key);
            String fieldType = field.path("type").asText();
            FieldProp prop;
            if ("text".equals(fieldType)) {
                prop = new TextProp(key, name, owner);
            } else if ("decimal".equals(fieldType)) {
                prop = new DecimalProp(key, name, owner);
            } else if ("date".equals(fieldType)) {
                prop = new TimeProp(key, name, owner);
            } else if ("basedata".equals(fieldType)) {
                prop = new BasedataProp(key, name, owner);
            } else if ("itemclass".equals(fieldType)) {
                prop = new ItemClassProp(key, name, owner, field.path("typefield").asText());
            } else {
                throw new IllegalArgumentException("Unknown type of field " + key + ": " + fieldType);
            }
            owner.getProperties().put(key, prop);
        }
    }

    private static DynamicObject toObject(JsonNode node, EntityType type, DynamicObject parent) {
        DynamicObject object = new DynamicObject(type, parent);
        Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            object.set(field.getKey(), toValue(type, object, field.getKey(), field.getValue()));
        }
        return object;
    }

    /**
     * A list is an entry's rows, an object a basedata value; a defined field's value takes its type.
     */
    private static Object toValue(EntityType type, DynamicObject owner, String key, JsonNode value) {
        if (value.isArray()) {
            EntityType entry = ((MainEntityType) type).getAllEntities().computeIfAbsent(key, k -> new EntryType(k, k));
            DynamicObjectCollection rows = new DynamicObjectCollection();
            for (JsonNode row : value) {
                rows.add(toObject(row, entry, owner));
            }
            return rows;
        }
        if (value.isObject()) {
            return toObject(value, null, null);
        }
        IDataEntityProperty prop = type == null ? null : type.getProperties().get(key);
        if (value.isNull()) {
            return null;
        } else if (prop instanceof DecimalProp) {
            return new BigDecimal(value.asText());
        } else if (prop instanceof TimeProp) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(value.asText());
            } catch (ParseException e) {
                throw new IllegalArgumentException("Not a date (yyyy-MM-dd) in " + key + ": " + value, e);
            }
        } else if (prop instanceof TextProp || value.isTextual()) {
            return value.asText();
        } else if (value.isIntegralNumber()) {
            return value.asLong();
        } else if (value.isNumber()) {
            return value.decimalValue();
        }
        return value.asBoolean();
    }

    /**
     * Flat rows of the selected keys ("key" or "key as name"), a basedata value giving its id.
     */
    public static DynamicObjectCollection query(String entity, String selectFields, QFilter[] filters, String orderBy) {
        Map<String, String> columns = new LinkedHashMap<>();
        for (String field : selectFields.split(",")) {
            String[] parts = field.trim().split("\\s+as\\s+");
            columns.put(parts[parts.length - 1], parts[0]);
        }
        List<String> keys = new ArrayList<>(columns.values());
        // Only the first sort key is used here, with an optional desc after it, while the
        // platform's order string can list several comma-separated keys.
        String[] order = orderBy == null ? new String[0] : orderBy.trim().split("\\s+");
        if (order.length > 0) {
            keys.add(order[0]);
        }
        List<Row> rows = match(entity, keys, filters);
        if (order.length > 0) {
            Comparator<Row> comparator = (a, b) -> compare(a.get(order[0]), b.get(order[0]));
            rows.sort(order.length > 1 && "desc".equalsIgnoreCase(order[1]) ? comparator.reversed() : comparator);
        }
        DynamicObjectCollection result = new DynamicObjectCollection();
        for (Row row : rows) {
            DynamicObject flat = new DynamicObject(type(entity), null);
            columns.forEach((name, key) -> flat.set(name, row.get(key)));
            result.add(flat);
        }
        return result;
    }

    /**
     * Whole objects of which some row passes the filters.
     */
    public static List<DynamicObject> objects(String entity, QFilter[] filters) {
        List<String> keys = new ArrayList<>();
        for (QFilter filter : filters) {
            keys.addAll(filter.getKeys());
        }
        Set<DynamicObject> objects = new LinkedHashSet<>();
        for (Row row : match(entity, keys, filters)) {
            objects.add(row.head);
        }
        return new ArrayList<>(objects);
    }

    private static List<Row> match(String entity, List<String> keys, QFilter[] filters) {
        MainEntityType type = type(entity);
        String entry = entryOf(type, keys);
        List<Row> rows = new ArrayList<>();
        for (DynamicObject head : ROWS.getOrDefault(entity, Collections.emptyList())) {
            List<DynamicObject> lines = Collections.singletonList(null);
            if (entry != null) {
                lines = head.get(entry) == null ? Collections.emptyList() : head.getDynamicObjectCollection(entry);
            }
            for (DynamicObject line : lines) {
                Row row = new Row(type, entry, head, line);
                boolean passes = true;
                for (QFilter filter : filters) {
                    passes &= filter.test(row::get);
                }
                if (passes) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /**
     * The entry that a key names, by prefix or by one of its fields; null when all keys lie on the header.
     */
    private static String entryOf(MainEntityType type, List<String> keys) {
        for (String key : keys) {
            String first = key.split("\\.")[0];
            if (type.getAllEntities().get(first) instanceof EntryType) {
                return first;
            }
            IDataEntityProperty prop = type.findProperty(first);
            if (prop != null && prop.getParent() instanceof EntryType) {
                return prop.getParent().getName();
            }
        }
        return null;
    }

    /**
     * Orders values, null first; numbers by value.
     */
    @SuppressWarnings("unchecked")
    public static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        if (a.getClass() == b.getClass() && a instanceof Comparable) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    /**
     * A header with one of its entry rows, or alone when no key lies in an entry.
     */
    private static final class Row {

        private final MainEntityType type;

        private final String entry;

        private final DynamicObject head;

        private final DynamicObject line;

        private Row(MainEntityType type, String entry, DynamicObject head, DynamicObject line) {
            this.type = type;
            this.entry = entry;
            this.head = head;
            this.line = line;
        }

        private Object get(String key) {
            Object value;
            String first = key.split("\\.")[0];
            if (line == null) {
                value = head.get(key);
            } else if (first.equals(entry)) {
                value = line.get(key.substring(entry.length() + 1));
            } else if (type.getAllEntities().get(entry).findProperty(first) != null) {
                value = line.get(key);
            } else {
                value = head.get(key);
            }
            return value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value;
        }
    }
}
