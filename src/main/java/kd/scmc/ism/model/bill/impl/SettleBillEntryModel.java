/*
 * Wraps one entry row of a settlement bill and reads mapped fields through its bill model, so
 * header fields come from the bill and entry fields from this row.
 */
package kd.scmc.ism.model.bill.impl;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 结算单据分录模型：分录字段读本行，单头字段读所属单据
 */
public class SettleBillEntryModel {

    private final SettleBillModel billModel;

    private final DynamicObject obj;

    /**
     * Package-private; SettleBillModel.build makes one for each row of the mapped entry.
     */
    SettleBillEntryModel(SettleBillModel billModel, DynamicObject obj) {
        this.billModel = billModel;
        this.obj = obj;
    }

    public Object getValue(String key) {
        return getValueFromSrcObj(key);
    }

    public Object getValueFromSrcObj(String key) {
        return billModel.getSrcValue(obj, key);
    }

    public DynamicObject getObj() {
        return obj;
    }
}
