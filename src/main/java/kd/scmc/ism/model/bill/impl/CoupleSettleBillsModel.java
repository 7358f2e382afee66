/*
 * Models one couple: a settle relation entry row, supplier and demand ids, and the supply and
 * demand bill models that settle on it. The constructor pairs their entry rows by position into
 * entry pair models, which pricing fills in one by one. Pricing also marks the couple itself
 * priced and sets its settlement currency and exchange rate date. A couple counts as unpriced
 * until at least one pricing source is recorded, and the recorded sources stay in call order.
 */
package kd.scmc.ism.model.bill.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 供需对单模型：在一条结算路径分录上结算的供应方单据与需求方单据，任一方可以为空
 */
public class CoupleSettleBillsModel {

    private final DynamicObject entrySettleRelation;

    private final Long supplierId;

    private final Long demandId;

    private final SettleBillModel supBillModel;

    private final SettleBillModel demBillModel;

    /**
     * Filled once in the constructor with one pair per row position; getEntries returns this list
     * itself.
     */
    private final List<CoupleSettleBillEntriesModel> entries = new ArrayList<>();

    /**
     * Null until a pricing action sets it, as are the exchange rate date below and every pair's
     * price fields.
     */
    private Long settleCurrencyId;

    private Date exRateDate;

    /**
     * Pricing sources in call order; isPricing reads only whether this is empty.
     */
    private final List<String> pricedInfos = new ArrayList<>();

    public CoupleSettleBillsModel(DynamicObject entrySettleRelation, Long supplierId, Long demandId,
            SettleBillModel supBillModel, SettleBillModel demBillModel) {
        this.entrySettleRelation = entrySettleRelation;
        this.supplierId = supplierId;
        this.demandId = demandId;
        this.supBillModel = supBillModel;
        this.demBillModel = demBillModel;
        // 供需双方分录按行号配对
        int supSize = supBillModel == null ? 0 : supBillModel.getEntries().size();
        // A missing bill on either side counts as zero rows.
        int demSize = demBillModel == null ? 0 : demBillModel.getEntries().size();
        // Pairs run to the longer side, and the shorter side gives null: 3 supply rows and 2
        // demand rows give 3 pairs, the last with no demand row. Two missing bills give no pairs.
        for (int i = 0; i < Math.max(supSize, demSize); i++) {
            entries.add(new CoupleSettleBillEntriesModel(i < supSize ? supBillModel.getEntries().get(i) : null,
                    i < demSize ? demBillModel.getEntries().get(i) : null));
        }
    }

    public DynamicObject getEntrySettleRelation() {
        return entrySettleRelation;
    }

    public Long getSupplierId() {
        return supplierId;
    }

    public Long getDemandId() {
        return demandId;
    }

    public SettleBillModel getSupBillModel() {
        return supBillModel;
    }

    public SettleBillModel getDemBillModel() {
        return demBillModel;
    }

    public List<CoupleSettleBillEntriesModel> getEntries() {
        return entries;
    }

    /**
     * 未定价时为true
     */
    public boolean isPricing() {
        // True means still to be priced; it turns false after the first markPriced and never back.
        return pricedInfos.isEmpty();
    }

    /**
     * 标记已定价并记录定价来源
     */
    public void markPriced(String info) {
        pricedInfos.add(info);
    }

    public List<String> getPricedInfos() {
        return pricedInfos;
    }

    public Long getSettleCurrencyId() {
        return settleCurrencyId;
    }

    public void setSettleCurrencyId(Long settleCurrencyId) {
        this.settleCurrencyId = settleCurrencyId;
    }

    public Date getExRateDate() {
        return exRateDate;
    }

    public void setExRateDate(Date exRateDate) {
        this.exRateDate = exRateDate;
    }
}
