/*
 * Wraps a source bill for settlement. build reads the bill's entity name, asks the mapping which
 * entry key stands for billentry, and wraps each row of that entry. Reads go through the mapping:
 * a settlement field key becomes its mapped source key, read from the header or a given row by
 * where the mapping puts it.
 */
package kd.scmc.ism.model.bill.impl;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.scmc.ism.model.mapcfg.SettleBillMapCfg;
import kd.scmc.ism.model.mapcfg.fieldinfo.BillFieldInfo;

/**
 * 结算单据模型：按结算单据映射读取来源单据的字段，分录为映射中“billentry”所指分录的行
 */
public class SettleBillModel {

    private DynamicObject srcObj;

    private String billType;

    private String entryKey;

    private SettleBillMapCfg mapCfg;

    private List<SettleBillEntryModel> entries = new ArrayList<>();

    public static SettleBillModel build(DynamicObject bill, SettleBillMapCfg mapCfg) {
        SettleBillModel model = new SettleBillModel();
        model.srcObj = bill;
        model.mapCfg = mapCfg;
        model.billType = bill.getDataEntityType().getName();
        // The entry key depends on the bill type, so the entity name is read first.
        model.entryKey = mapCfg.getFieldKey(model.billType, "billentry");
        // Rows are wrapped in entry order, so entry indexes follow the source rows, and
        // CoupleSettleBillsModel pairs them by these indexes.
        for (DynamicObject row : bill.getDynamicObjectCollection(model.entryKey)) {
            model.entries.add(new SettleBillEntryModel(model, row));
        }
        return model;
    }

    public List<SettleBillEntryModel> getEntries() {
        return entries;
    }

    public Object getValue(String key) {
        return getValueFromSrcObj(key);
    }

    /**
     * 读取映射的来源字段，分录字段取第一行分录，未映射时返回null
     */
    public Object getValueFromSrcObj(String key) {
        // Entry fields come from the first row; a bill with no rows reads them as null, while
        // header fields are still read.
        return getSrcValue(entries.isEmpty() ? null : entries.get(0).getObj(), key);
    }

    /**
     * 单头字段读单头，分录字段读给定的分录行
     */
    Object getSrcValue(DynamicObject entryRow, String key) {
        // A key the mapping does not cover for this bill type gives null.
        BillFieldInfo fieldInfo = mapCfg.getSrcFieldInfo(billType, key);
        if (fieldInfo == null) {
            return null;
        }
        String srcKey = fieldInfo.getSrcBillFieldKey();
        // Header fields come from the bill even when a row is passed.
        if (fieldInfo.getKeyloc() == BillFieldInfo.LOC_HEAD) {
            return srcObj.get(srcKey);
        }
        if (entryRow == null) {
            return null;
        }
        String prefix = entryKey + ".";
        // The mapped key may carry the entry key in front. With entry key billentry,
        // billentry.price is read as price on the row; a key without that prefix is read as it is.
        return entryRow.get(srcKey.startsWith(prefix) ? srcKey.substring(prefix.length()) : srcKey);
    }
}
