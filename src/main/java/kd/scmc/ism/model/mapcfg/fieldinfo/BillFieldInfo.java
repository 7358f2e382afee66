/*
 * Describes how one settlement field maps onto a source bill. build keeps the mapped key and its
 * last dotted segment, and setProp then fixes whether the field lies on the header or an entry.
 * Until setProp is called the location stays header.
 */
package kd.scmc.ism.model.mapcfg.fieldinfo;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntryType;
import kd.scmc.ism.common.utils.DynamicObjectUtil;

/**
 * 来源单据字段信息：映射的字段标识、字段自身标识及其所在位置
 */
public class BillFieldInfo {

    /** 字段在单头 */
    public static final int LOC_HEAD = 0;

    /** 字段在分录 */
    public static final int LOC_ENTRY = 1;

    private String srcBillFieldKey;

    private String billFieldKey;

    private int keyloc = LOC_HEAD;

    public static BillFieldInfo build(String srcBillFieldKey) {
        BillFieldInfo info = new BillFieldInfo();
        info.srcBillFieldKey = srcBillFieldKey;
        // For billentry.price the own key is price; a key with no dot is its own key.
        info.billFieldKey = DynamicObjectUtil.getLastKey(srcBillFieldKey);
        return info;
    }

    /**
     * 根据字段所在实体确定位置，字段不存在时视为单头
     */
    public void setProp(IDataEntityProperty prop) {
        // A property whose parent is an entry type lies on the entry; a null property, or one
        // whose parent is the header, counts as header.
        keyloc = prop != null && prop.getParent() instanceof EntryType ? LOC_ENTRY : LOC_HEAD;
    }

    public String getSrcBillFieldKey() {
        return srcBillFieldKey;
    }

    public String getBillFieldKey() {
        return billFieldKey;
    }

    public int getKeyloc() {
        return keyloc;
    }
}
