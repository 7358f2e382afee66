/*
 * Small helpers for maps and collections: get-or-create for set-valued maps, joining elements into
 * a delimited string, and emptiness checks that accept null.
 */
package kd.scmc.ism.common.utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 集合通用工具
 */
public class CommonUtils {

    /**
     * 获取key对应的集合，不存在时新建
     */
    public static <K, V> Set<V> mapGetSetValue(Map<K, Set<V>> map, K key) {
        // The new HashSet is stored in the map, so adding to the returned set changes the map's
        // entry.
        return map.computeIfAbsent(key, k -> new HashSet<>());
    }

    /**
     * 以逗号连接集合元素
     */
    public static String transToStr(Collection<?> collection) {
        return transToStr(collection, ",");
    }

    public static String transToStr(Collection<?> collection, String separator) {
        StringBuilder sb = new StringBuilder();
        for (Object item : collection) {
            // The separator goes before each element except the first, judged by the builder's
            // length: for elements "" and "a" the result is "a", with no separator.
            if (sb.length() > 0) {
                sb.append(separator);
            }
            // A null element is appended as the text null.
            sb.append(item);
        }
        return sb.toString();
    }

    public static boolean mapIsEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean collectionIsEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
