/*
 * Prices red bills, which are couple settle bill models whose settle relation has business
 * direction "R", using the blue bills found through forward settle logs. isSkipAction calls
 * coupleBillModelFilter, which reads the ism_priceredbill switch and collects the red models into
 * coupleSettleBillsModels; doAction then passes that list to execute. execute queries forward
 * ("B") settle log entries by supply org, demand org and group number, newest first, and records
 * the newest bill id for each path in supplyPath2BillId. It then loads those bills by entity type
 * and copies their currency, exchange rate date, prices, unit and tax rate onto the matching red
 * headers and entries. Both instance fields are filled before doAction reads them, so isSkipAction
 * must run first.
 */
package kd.scmc.ism.business.action.impl.pricing;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;
import kd.scmc.ism.common.consts.config.SettleLogConsts;
import kd.scmc.ism.common.model.ISMRequestContext;
import kd.scmc.ism.common.utils.CommonUtils;
import kd.scmc.ism.common.utils.DynamicObjectUtil;
import kd.scmc.ism.lang.PricingLang;
import kd.scmc.ism.model.bill.impl.CoupleSettleBillEntriesModel;
import kd.scmc.ism.model.bill.impl.CoupleSettleBillsModel;
import kd.scmc.ism.model.bill.impl.SettleBillEntryModel;
import kd.scmc.ism.model.bill.impl.SettleBillModel;
import kd.scmc.ism.model.mapcfg.SettleBillMapCfg;

/**
 * 红单定价插件：根据成组号查找结算路径为正向的结算记录，取对应蓝单的价格、汇率等信息为红单结算单定价<br/>
 * 后台配置“ism_priceredbill”参数值为true，该处理才生效
 */
public class RedBillPricingAction extends AbstractPricingAction {

    private static final Log log = LogFactory.getLog(RedBillPricingAction.class);

    /**
     * Logical field names that querySrcSettleBillInfo maps to source field keys through the map
     * config; a name with no mapping for an entity is left out of the load.
     */
    private static final String[] QUERY_FIELD = {"settlecy", "exratedate", "price",
            "priceandtax", "taxrateid", "unit", "material", "groupnumber", "groupseq",
            "mainbizorg"};

    /**
     * 参数未开启或没有红单结算关系时，跳过该定价插件的执行逻辑
     */
    @Override
    protected boolean isSkipAction() {
        // Because of the short-circuit, the filter runs, and fills coupleSettleBillsModels, only
        // when the parent does not already skip.
        return super.isSkipAction() || coupleBillModelFilter();
    }

    /**
     * 结算单定价处理
     */
    @Override
    protected void doAction() {
        // The filter makes isSkipAction return true on an empty list, so this guard matters only
        // when doAction is reached without that check.
        if (!coupleSettleBillsModels.isEmpty()) {
            execute(coupleSettleBillsModels);
        }
    }

    /**
     * Maps a "supplyOrg-demandOrg-groupNumber" key to the id of the newest forward settle bill on
     * that path; execute writes it and setCoupleBillValue reads it.
     */
    private Map<String, Long> supplyPath2BillId = new HashMap<>();
    /**
     * Red couple models that still need pricing, collected by coupleBillModelFilter and priced by
     * execute.
     */
    private List<CoupleSettleBillsModel> coupleSettleBillsModels = new ArrayList<>();

    /**
     * 对结算关系进行过滤，根据参数开关处理红单场景
     */
    private boolean coupleBillModelFilter() {
        ISMRequestContext reqContext = getReqContext();
        // A background value on the request takes precedence; the im_invdbparam record is read
        // only when that value is empty.
        String paramValue = reqContext.getBackGroundParamValue("ism_priceredbill");
        if (StringUtils.isEmpty(paramValue)) {
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(
                    "im_invdbparam", "value",
                    new QFilter("key", "=", "ism_priceredbill").toArray());
            if (dynamicObject != null) {
                paramValue = dynamicObject.getString("value");
            }
        }
        boolean getRedBillPrice = false;
        if (StringUtils.isNotEmpty(paramValue)) {
            // Boolean.parseBoolean ignores case and gives true only for "true", so a value such as
            // "yes" or "1" leaves the action off.
            paramValue = paramValue.trim().toLowerCase();
            log.info("后台参数ism_priceredbill的值为：" + paramValue);
            getRedBillPrice = Boolean.parseBoolean(paramValue);
        }
        if (getRedBillPrice && reqContext != null) {
            List<CoupleSettleBillsModel> supDemBillInfos =
                    reqContext.getSupDemBillInfos();
            // A model is kept only if its entry settle relation has a parent header with bizdirect
            // "R" and the model is still marked for pricing.
            for (CoupleSettleBillsModel billModel : supDemBillInfos) {
                DynamicObject entrySettleRelation = billModel.getEntrySettleRelation();
                if (entrySettleRelation != null && entrySettleRelation.getParent() != null
                        && billModel.isPricing()) {
                    DynamicObject settleRelation =
                            (DynamicObject) entrySettleRelation.getParent();
                    String bizDirect = settleRelation.getString("bizdirect");
                    if ("R".equals(bizDirect)) {
                        coupleSettleBillsModels.add(billModel);
                    }
                }
            }
        }
        // Returning true tells isSkipAction to skip, which happens when the switch is off or no
        // red model was found.
        return coupleSettleBillsModels.isEmpty();
    }

    private void execute(List<CoupleSettleBillsModel> supDemBillInfos) {
        // 关系筛选
        Set<Long> supplyOrgId = new HashSet<>(16);
        Set<Long> demandOrgId = new HashSet<>(16);
        Set<String> groupNumValue = new HashSet<>();
        for (CoupleSettleBillsModel cpModel : supDemBillInfos) {
            supplyOrgId.add(cpModel.getSupplierId());
            demandOrgId.add(cpModel.getDemandId());
            // Takes the header group number from the supply bill model, or from the demand bill
            // model when there is no supply model; models with neither add nothing.
            SettleBillModel virtualBillModel = cpModel.getSupBillModel() != null
                    ? cpModel.getSupBillModel() : cpModel.getDemBillModel();
            if (virtualBillModel != null) {
                String groupNum =
                        (String) virtualBillModel.getValue("groupnumber");
                if (StringUtils.isNotEmpty(groupNum)) {
                    groupNumValue.add(groupNum);
                }
            }
        }

        // 查找日志
        DynamicObjectCollection collection =
                querySettleLog(supplyOrgId, demandOrgId, groupNumValue);

        // querySettleLog returns null when no group number was collected, and that case is logged
        // the same way as an empty result.
        if (collection != null && !collection.isEmpty()) {
            Map<String, Set<Long>> billType2Id = new HashMap<>(16);
            for (DynamicObject logEntry : collection) {
                Long settleBillId = logEntry.getLong("settlebillid");
                String settleBillType = logEntry.getString("settlebilltype");
                String groupNumber = logEntry.getString("groupnumber");
                Long curSupplyOrgId = logEntry.getLong("esupsettleorg");
                Long curDemandOrgId = logEntry.getLong("edemandorg");
                String key = buildKey(curSupplyOrgId, curDemandOrgId, groupNumber);
                // Logs arrive newest first, so only the first entry for each path is kept. For
                // example, if key "100-200-G1" has bill 5 (newer) and bill 3, the map holds 5 and
                // only bill 5 is loaded.
                if (!supplyPath2BillId.containsKey(key)) {
                    CommonUtils.mapGetSetValue(billType2Id, settleBillType)
                            .add(settleBillId);
                    supplyPath2BillId.put(key, settleBillId);
                }
            }
            // 单据查询
            Map<Long, SettleBillModel> blueSrcBillModel =
                    buildGroupBillModel(billType2Id);
            // Loaded blue bills are keyed by primary key, which lines them up with the ids stored
            // in supplyPath2BillId.
            setCoupleBillValue(blueSrcBillModel, supDemBillInfos);
        } else {
            log.info("根据成组号：" + groupNumValue + "没有查询到结算路径为正向的结算记录");
        }
    }

    /**
     * 根据供应组织，需求组织，成组号查找结算路径为正向的结算日志
     */
    private DynamicObjectCollection querySettleLog(Set<Long> supplyOrgId,
            Set<Long> demandOrgId, Set<String> groupNum) {
        // Without group numbers the filter would match on org sets alone, so no query is made.
        if (groupNum.isEmpty()) {
            return null;
        }
        String queryFields = SettleLogConsts.buildEntryFields("settlebilltype",
                "settlebillid", "edemandorg", "esupsettleorg", "groupnumber");
        // Direction "B" restricts the query to forward settle records, which hold the blue prices
        // the red bills reuse.
        QFilter settleLogFilter = new QFilter("entryentity.groupnumber", "in", groupNum)
                .and("entryentity.esupsettleorg", "in", supplyOrgId)
                .and("entryentity.edemandorg", "in", demandOrgId)
                .and("entryentity.settlerelation.bizdirect", "=", "B");
        return QueryServiceHelper.query("ism_settlelog", queryFields,
                settleLogFilter.toArray(), "createdate desc");
    }

    /**
     * 构建日志查询条件key
     */
    private String buildKey(long supplyOrg, long demandOrg, String groupNumber) {
        // The Long ids are unboxed, so callers must pass non-null values. For example, (100, 200,
        // "G1") gives "100-200-G1", and a null group number gives "100-200-null".
        StringBuilder sb = new StringBuilder();
        sb.append(supplyOrg).append('-');
        sb.append(demandOrg).append('-');
        sb.append(groupNumber);
        return sb.toString();
    }

    /**
     * 根据map中的单据类型以及单据id，进行单据数据的查询，并进行模型转换
     */
    private Map<Long, SettleBillModel> buildGroupBillModel(
            Map<String, Set<Long>> billType2Id) {
        Map<Long, SettleBillModel> groupBillModel = new HashMap<>(16);
        SettleBillMapCfg mapCfg = getServiceContext().getMapCfg();
        for (Map.Entry<String, Set<Long>> entry : billType2Id.entrySet()) {
            // One load is done per settle bill entity type, using every id collected for that
            // type.
            DynamicObject[] bills = querySrcSettleBillInfo(entry.getKey(), entry.getValue());
            for (DynamicObject bill : bills) {
                groupBillModel.put(DynamicObjectUtil.getPkValue(bill), SettleBillModel.build(bill, mapCfg));
            }
        }
        return groupBillModel;
    }

    /**
     * 根据单据编码和单据id，查询满足条件的单据
     */
    private DynamicObject[] querySrcSettleBillInfo(String entityNumber,
            Set<Long> ids) {
        SettleBillMapCfg mapCfg = getServiceContext().getMapCfg();
        Set<String> fields = new HashSet<>(16);
        fields.add("id");
        // Loads the header id and the entry id, whose entry key comes from the map config, along
        // with the mapped QUERY_FIELD keys.
        fields.add(mapCfg.getFieldKey(entityNumber, "billentry").concat(".").concat("id"));
        for (String queryField : QUERY_FIELD) {
            String fieldInfo = mapCfg.getFieldSrcKey(entityNumber, queryField);
            if (kd.bos.dataentity.utils.StringUtils.isNotEmpty(fieldInfo)) {
                fields.add(fieldInfo);
            }
        }
        return BusinessDataServiceHelper.load(entityNumber, CommonUtils.transToStr(fields),
                new QFilter("id", "in", ids).toArray());
    }


    /**
     * 将成组号查到源蓝单的价格汇率相关信息写到下游结算单的条件上
     */
    private void setCoupleBillValue(Map<Long, SettleBillModel> blueSrcBillModel,
            List<CoupleSettleBillsModel> supDemBillInfos) {
        StringBuilder priceLog = new StringBuilder();
        for (CoupleSettleBillsModel cpModel : supDemBillInfos) {
            Long demandOrgId = cpModel.getDemandId();
            Long supplyOrgId = cpModel.getSupplierId();
            // This group number comes from the first bill entry, while execute took it from the
            // bill header; the key only matches when the two values are equal.
            String groupNumber = getGroupNumberByModel(cpModel);
            String supKey = buildKey(supplyOrgId, demandOrgId, groupNumber);
            Long curSupBillId = supplyPath2BillId.get(supKey);
            // A red model with no logged path, or whose blue bill did not load, is left unpriced
            // and unmarked.
            if (curSupBillId != null) {
                SettleBillModel srcSupModel = blueSrcBillModel.get(curSupBillId);
                if (srcSupModel != null) {
                    setValue(srcSupModel, cpModel, priceLog);
                    priceLog.append("\n");
                }
            }
        }
        log.info("红单取对应的蓝单价格信息：" + priceLog);
    }

    /**
     * 获取结算单的成组号
     */
    private String getGroupNumberByModel(CoupleSettleBillsModel cpModel) {
        // Uses the same supply-then-demand order as execute, so both sides of the key refer to the
        // same bill model.
        SettleBillModel billModel = cpModel.getSupBillModel() != null
                ? cpModel.getSupBillModel() : cpModel.getDemBillModel();
        if (billModel != null) {
            return getGroupNumberByEntryModel(billModel);
        }
        return null;
    }

    /**
     * 获取单据的成组号
     */
    private String getGroupNumberByEntryModel(SettleBillModel model) {
        List<SettleBillEntryModel> entryModels = model.getEntries();
        // Only the first entry is read; a bill with no entries yields null.
        if (!entryModels.isEmpty()) {
            return (String) entryModels.get(0).getValue("groupnumber");
        }
        return null;
    }

    /**
     * 将蓝单的结算币别、汇率日期等信息设置到结算单头部
     */
    private void setValue(SettleBillModel srcSupBillModel, CoupleSettleBillsModel cpModel,
            StringBuilder priceLog) {
        // Currency and exchange rate date are read from the blue bill's source object and set on
        // the red header.
        DynamicObject settleCurrency =
                (DynamicObject) srcSupBillModel.getValueFromSrcObj("settlecy");
        Long currencyId = DynamicObjectUtil.getPkValue(settleCurrency);
        cpModel.setSettleCurrencyId(currencyId);
        Date date = (Date) srcSupBillModel.getValueFromSrcObj("exratedate");
        cpModel.setExRateDate(date);
        priceLog.append("settlecurrency：").append(currencyId).append("，")
                .append("exrateData：").append(date).append("\n");
        // The header is marked priced before its entries are processed, even if no entry finds a
        // matching blue row.
        cpModel.markPriced(PricingLang.priceBlueBill());
        setEntryValue(srcSupBillModel, settleCurrency, cpModel, priceLog);
    }

    /**
     * 设置单据行上的定价信息
     */
    private void setEntryValue(SettleBillModel srcSupBillModel,
            DynamicObject settleCurrency, CoupleSettleBillsModel cpModel, StringBuilder priceLog) {
        Map<String, SettleBillEntryModel> supMap = parseGroupSeq(srcSupBillModel);
        for (CoupleSettleBillEntriesModel cpEntryModel : cpModel.getEntries()) {
            String groupSeq = (String) cpEntryModel.getValue("groupseq");
            // Red and blue entries are paired by group sequence; a red entry with no blue
            // counterpart is skipped and stays unmarked.
            SettleBillEntryModel entryModel = supMap.get(groupSeq);
            if (entryModel == null) {
                continue;
            }
            BigDecimal priceTax = (BigDecimal) entryModel.getValueFromSrcObj("priceandtax");
            BigDecimal price = (BigDecimal) entryModel.getValueFromSrcObj("price");
            // The unit is read through the mapped model value, while the prices come from the
            // source object.
            Long priceUnit = DynamicObjectUtil.getPkValue((DynamicObject) entryModel.getValue("unit"));
            cpEntryModel.setPriceUnit(priceUnit);

            // Each price stands in for the other when missing. For example, if only price 10 is
            // present, both price and price with tax become 10; if both are null, both stay null.
            if (priceTax == null) {
                priceTax = price;
            }

            if (price == null) {
                price = priceTax;
            }
            // The entry price currency is always the blue header's settlement currency.
            cpEntryModel.setPriceCurrencyId(DynamicObjectUtil.getPkValue(settleCurrency));
            cpEntryModel.setRePriceWithTax(priceTax);
            cpEntryModel.setRePrice(price);
            DynamicObject taxRateObj =
                    (DynamicObject) entryModel.getValueFromSrcObj("taxrateid");
            cpEntryModel.setTaxRateId(DynamicObjectUtil.getPkValue(taxRateObj));
            priceLog.append("entryId：").append(entryModel.getObj().getPkValue())
                    .append("，").append("price：").append(price).append("，")
                    .append("priceAndTax：").append(priceTax).append("\n");
            cpEntryModel.markPriced(PricingLang.priceBlueBill());
        }
    }

    /**
     * 单据分录分组序号map
     */
    private Map<String, SettleBillEntryModel> parseGroupSeq(SettleBillModel billModel) {
        // Entries with an empty group sequence are left out, and when two entries share a sequence
        // the later one replaces the earlier.
        Map<String, SettleBillEntryModel> groupSeqMap = new HashMap<>(16);
        for (SettleBillEntryModel entryModel : billModel.getEntries()) {
            String groupSeq =
                    (String) entryModel.getValueFromSrcObj("groupseq");
            if (kd.bos.dataentity.utils.StringUtils.isNotEmpty(groupSeq)) {
                groupSeqMap.put(groupSeq, entryModel);
            }
        }
        return groupSeqMap;
    }
}
