/*
 * Pairs the supply and demand entry rows that share a position in a couple, and holds the results
 * pricing writes for that pair: price unit, currency, price with and without tax, and tax rate.
 * Field reads go to the supply row when it exists, else to the demand row. Pricing sources are
 * appended to a list, so an empty list means the pair has not been priced.
 */
package kd.scmc.ism.model.bill.impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 供需对单分录模型：同一行号的供应方分录与需求方分录，任一方可以为空
 */
public class CoupleSettleBillEntriesModel {

    /**
     * Null when the supply bill has fewer rows than the demand bill; the couple builds pairs only
     * up to the longer side, so it never sets both rows to null.
     */
    private final SettleBillEntryModel supEntry;

    private final SettleBillEntryModel demEntry;

    private Long priceUnit;

    private Long priceCurrencyId;

    private BigDecimal rePrice;

    private BigDecimal rePriceWithTax;

    private Long taxRateId;

    /**
     * Sources in call order; the getter returns this list itself, so a caller's changes reach the
     * model.
     */
    private final List<String> pricedInfos = new ArrayList<>();

    /**
     * Package-private, so pairs can only be made from this package, where CoupleSettleBillsModel
     * builds them.
     */
    CoupleSettleBillEntriesModel(SettleBillEntryModel supEntry, SettleBillEntryModel demEntry) {
        this.supEntry = supEntry;
        this.demEntry = demEntry;
    }

    /**
     * 优先取供应方分录的值，没有供应方分录时取需求方分录的值
     */
    public Object getValue(String key) {
        // With a null supply row the demand row is read, and if it is null too this throws
        // NullPointerException.
        return supEntry != null ? supEntry.getValue(key) : demEntry.getValue(key);
    }

    /**
     * 标记已定价并记录定价来源
     */
    public void markPriced(String info) {
        // Each call appends, so a source marked twice is listed twice.
        pricedInfos.add(info);
    }

    public List<String> getPricedInfos() {
        return pricedInfos;
    }

    public Long getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(Long priceUnit) {
        this.priceUnit = priceUnit;
    }

    public Long getPriceCurrencyId() {
        return priceCurrencyId;
    }

    public void setPriceCurrencyId(Long priceCurrencyId) {
        this.priceCurrencyId = priceCurrencyId;
    }

    public BigDecimal getRePrice() {
        return rePrice;
    }

    public void setRePrice(BigDecimal rePrice) {
        this.rePrice = rePrice;
    }

    public BigDecimal getRePriceWithTax() {
        return rePriceWithTax;
    }

    public void setRePriceWithTax(BigDecimal rePriceWithTax) {
        this.rePriceWithTax = rePriceWithTax;
    }

    public Long getTaxRateId() {
        return taxRateId;
    }

    public void setTaxRateId(Long taxRateId) {
        this.taxRateId = taxRateId;
    }
}
