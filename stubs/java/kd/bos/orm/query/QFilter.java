/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import standin.Store;

/**
 * A condition on a field, and the conditions joined to it by AND. Compares: =, !=, >, >=, <, <= and in
 * (a collection); numbers compare by value.
 */
public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    /**
     * A null filter adds nothing.
     */
    public QFilter and(QFilter filter) {
        if (filter != null) {
            ands.add(filter);
        }
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    /**
     * The field keys that this filter reads.
     */
    public List<String> getKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(property);
        for (QFilter filter : ands) {
            keys.addAll(filter.getKeys());
        }
        return keys;
    }

    /**
     * Whether a row, whose values are read by field key, passes this filter.
     */
    public boolean test(Function<String, Object> row) {
        if (!compare(row.apply(property))) {
            return false;
        }
        for (QFilter filter : ands) {
            if (!filter.test(row)) {
                return false;
            }
        }
        return true;
    }

    private boolean compare(Object actual) {
        if ("in".equals(cp)) {
            for (Object item : (Collection<?>) value) {
                if (Store.compare(actual, item) == 0) {
                    return true;
                }
            }
            return false;
        }
        int result = Store.compare(actual, value);
        switch (cp) {
            case "=":
                return result == 0;
            case "!=":
                return result != 0;
            case ">":
                return actual != null && result > 0;
            case ">=":
                return actual != null && result >= 0;
            case "<":
                return actual != null && result < 0;
            case "<=":
                return actual != null && result <= 0;
            default:
                throw new IllegalArgumentException("Unknown compare: " + cp);
        }
    }
}
