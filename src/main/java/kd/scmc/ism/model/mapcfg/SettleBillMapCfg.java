/*
 * Holds, for each source bill entity, a mapping from fields of the ism_billmapcfg model to fields
 * of that source bill. The mapping is loaded from enabled sbs_billfieldmapping records. buildAll
 * reads those records from the business-data cache, and init fills tgtfieldMap through
 * loadFieldMapData. init then requires every source bill's "billentry" mapping to name an entry of
 * that bill, and throws KDBizException otherwise. Lookups turn a model field into its
 * BillFieldInfo, source key, field key or location. getSelectFields builds "source as model"
 * select expressions and puts typed defaults in place of unmapped fields.
 */
package kd.scmc.ism.model.mapcfg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.data.BusinessDataReader;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.BasedataEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.TextProp;
import kd.bos.entity.property.TimeProp;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.scmc.ism.common.utils.CommonUtils;
import kd.scmc.ism.model.mapcfg.fieldinfo.BillFieldInfo;

public class SettleBillMapCfg {
    /**
     * Source bill entity number mapped to (model field key mapped to BillFieldInfo).
     */
    private Map<String, Map<String, BillFieldInfo>> tgtfieldMap = new HashMap<>(16);
    private BasedataEntityType modelEntity;

    private SettleBillMapCfg() {
        super();
        // Metadata of the model entity, used by getSelectFields to decide each model field's
        // default by property type.
        this.modelEntity = (BasedataEntityType)EntityMetadataCache.getDataEntityType("ism_billmapcfg");
    }

    public static SettleBillMapCfg buildAll() {
        QFilter qFilter1 = new QFilter("targetobj", "=", "ism_billmapcfg");
        QFilter qFilter2 = new QFilter("bizapp", "=", "057C+RJ/1S7U");
        QFilter qFilter3 = new QFilter("isenable", "=", true);
        Map<Object, DynamicObject> billFieldsMap =
            BusinessDataReader.loadFromCache("sbs_billfieldmapping", new QFilter[] {qFilter1, qFilter2, qFilter3});
        // A null cache result makes buildAll return null, so callers must check before use.
        if (billFieldsMap == null) {
            return null;
        }
        SettleBillMapCfg cfg = new SettleBillMapCfg();
        cfg.init(billFieldsMap.values());
        return cfg;
    }

    /**
     * 加载单据字段关联信息
     * 
     * @param billFieldsMap
     */
    public void init(Collection<DynamicObject> billFieldsMap) {
        // Each record is stored under its source bill number, so a later record for the same
        // source bill replaces the earlier one.
        for (DynamicObject billFields : billFieldsMap) {
            loadFieldMapData(billFields);
        }
        // Validation runs only after all records are loaded, and the first invalid source bill
        // aborts with an exception naming that bill. A bill with no "billentry" mapping also
        // fails.
        for (Map.Entry<String, Map<String, BillFieldInfo>> entry : tgtfieldMap.entrySet()) {
            MainEntityType entityType = EntityMetadataCache.getDataEntityType(entry.getKey());
            BillFieldInfo fieldMap = entry.getValue().get("billentry");
            if (fieldMap != null && billEntryFieldValidate(entityType.getAllEntities(), fieldMap.getSrcBillFieldKey())) {
                continue;
            }
            throw new KDBizException(
                ResManager.loadKDString("来源单据为“%s”的结算单据映射配置的分录标识配置错误，请配置正确的单据分录标识。", "ISM-W-810120", "scmc-ism-form",
                    entityType.getDisplayName().getLocaleValue()));
        }

    }

    /**
     * 加载映射字段信息
     * 
     * @param billFields
     */
    private void loadFieldMapData(DynamicObject billFields) {
        String sourceBillEntity = billFields.getString("sourcebill.number");
        MainEntityType entityType = EntityMetadataCache.getDataEntityType(sourceBillEntity);

        Map<String, BillFieldInfo> billFieldMap = new HashMap<>(16);
        DynamicObjectCollection colsMap = billFields.getDynamicObjectCollection("colsmap");
        for (DynamicObject cols : colsMap) {
            String key = cols.getString("targetobjcol");
            String value = cols.getString("sourcebillcol");
            BillFieldInfo fieldInfo = BillFieldInfo.build(value);
            // The property is found by its field key among all fields of the source bill; if the
            // key is absent, the Map lookup gives null and that null is stored on fieldInfo.
            IDataEntityProperty property = entityType.getAllFields().get(fieldInfo.getBillFieldKey());
            fieldInfo.setProp(property);
            billFieldMap.put(key, fieldInfo);
        }
        tgtfieldMap.put(sourceBillEntity, billFieldMap);
    }

    private boolean billEntryFieldValidate(Map<String, EntityType> entities, String value) {
        if (entities.containsKey(value)) {
            Class<?> classType = entities.get(value).getClass();
            // Exact class equality is required, so an entity whose class is a subclass of
            // EntryType does not count as an entry.
            if (EntryType.class.equals(classType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the source bill has no mappings or an empty mapping, and also when the
     * field itself is not mapped.
     */
    public BillFieldInfo getSrcFieldInfo(String srcBillEntityType, String fieldKey) {
        Map<String, BillFieldInfo> srcFields = getBillFieldInfoMap(srcBillEntityType);
        if (CommonUtils.mapIsEmpty(srcFields)) {
            return null;
        }
        return srcFields.get(fieldKey);
    }

    /**
     * 获取实体对应的来源单据字段
     */
    public String getFieldSrcKey(String srcBillEntityType, String fieldKey) {
        BillFieldInfo fieldInfo = getSrcFieldInfo(srcBillEntityType, fieldKey);
        if (fieldInfo == null) {
            return null;
        }
        return fieldInfo.getSrcBillFieldKey();
    }

    /**
     * 获取字段对应的源单据对象字段key
     */
    public String getFieldKey(String srcBillEntityType, String fieldKey) {
        BillFieldInfo fieldInfo = getSrcFieldInfo(srcBillEntityType, fieldKey);
        if (fieldInfo == null) {
            return null;
        }
        return fieldInfo.getBillFieldKey();
    }

    /**
     * Unmapped fields and unknown source bills default to head location.
     */
    public int getFieldLoc(String srcBillEntityType, String fieldKey) {
        BillFieldInfo fieldInfo = getSrcFieldInfo(srcBillEntityType, fieldKey);
        if (fieldInfo == null) {
            return BillFieldInfo.LOC_HEAD;
        }
        return fieldInfo.getKeyloc();
    }

    public Map<String, BillFieldInfo> getBillFieldInfoMap(String srcBillEntityType) {
        return tgtfieldMap.get(srcBillEntityType);
    }

    /**
     * srcBillEntityType must be one of the loaded source bills, because its map is used here
     * without a null check.
     */
    public List<String> getSelectFields(String srcBillEntityType, Collection<String> modelfields) {
        Map<String, BillFieldInfo> srcBillDataMap = getBillFieldInfoMap(srcBillEntityType);
        List<String> selectFields = new ArrayList<>();
        for (String modelField : modelfields) {
            BillFieldInfo billField = srcBillDataMap.get(modelField);
            // Model fields unknown to the ism_billmapcfg entity are skipped and produce no select
            // item.
            IDataEntityProperty modelProp = modelEntity.findProperty(modelField);
            if (modelProp == null) {
                continue;
            }
            // 没有映射字段时按字段类型取默认值
            if (billField == null) {

                // Unmapped basedata or decimal fields select 0, and text or time fields select an
                // empty string. For example, an unmapped decimal field qty gives "0 as qty".
                // Unmapped fields of any other type are dropped from the list.
                if (modelProp instanceof BasedataProp || modelProp instanceof DecimalProp) {
                    selectFields.add("0 as " + modelField);
                } else if (modelProp instanceof TextProp) {
                    selectFields.add("'' as " + modelField);
                } else if (modelProp instanceof TimeProp) {
                    selectFields.add("'' as " + modelField);
                }
                continue;
            }
            // The mapped source key is aliased to the model field name, so rows read back carry
            // model keys.
            selectFields.add(billField.getSrcBillFieldKey() + " as " + modelField);
        }
        return selectFields;
    }

    public BasedataEntityType getModelEntity() {
        return modelEntity;
    }

    /**
     * This is the map's live key view, so removing a name from it also removes that bill's
     * mapping.
     */
    public Set<String> getBillEntitys() {
        return tgtfieldMap.keySet();
    }

    public boolean isContain(String name) {
        return tgtfieldMap.containsKey(name);
    }

}
