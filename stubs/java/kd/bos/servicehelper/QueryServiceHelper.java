/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import standin.Store;

/**
 * Flat queries: one row for each entry row when a selected or filtered key lies in an entry.
 */
public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters,
        String orderBys) {
        return Store.query(entityName, selectFields, filters, orderBys);
    }

    public static DynamicObjectCollection query(String algoKey, String entityName, String selectFields,
        QFilter[] filters, String orderBys) {
        return Store.query(entityName, selectFields, filters, orderBys);
    }
}
