/*
 * Small readers over data objects and field keys: a primary key as Long that tolerates a null
 * object, the last segment of a dotted key, and the type field name of a multi-class basedata
 * field.
 */
package kd.scmc.ism.common.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.property.ItemClassProp;

/**
 * 数据对象工具
 */
public class DynamicObjectUtil {

    /**
     * 对象主键，对象为空时返回null
     */
    public static Long getPkValue(DynamicObject object) {
        // The key is cast to Long, so a key of another type throws ClassCastException.
        return object == null ? null : (Long) object.getPkValue();
    }

    /**
     * 字段标识的最后一段，如“a.b.c”返回“c”
     */
    public static String getLastKey(String key) {
        // With no dot, lastIndexOf gives -1, so the whole key comes back.
        return key.substring(key.lastIndexOf('.') + 1);
    }

    /**
     * 多类别基础资料字段的类型字段标识，其他字段返回null
     */
    public static String getItemClasstype(IDataEntityProperty property) {
        return property instanceof ItemClassProp ? ((ItemClassProp) property).getTypePropName() : null;
    }
}
