/*
 * Carries one settlement request: background parameters read by key, and the list of supply-demand
 * couples. The getter returns the held list itself, so changes a pricing action makes to its
 * couples are seen by the caller afterwards.
 */
package kd.scmc.ism.common.model;

import java.util.List;
import java.util.Map;

import kd.scmc.ism.model.bill.impl.CoupleSettleBillsModel;

/**
 * 结算请求上下文：后台参数及待结算的供需对单
 */
public class ISMRequestContext {

    private final Map<String, String> backGroundParams;

    private final List<CoupleSettleBillsModel> supDemBillInfos;

    public ISMRequestContext(Map<String, String> backGroundParams, List<CoupleSettleBillsModel> supDemBillInfos) {
        this.backGroundParams = backGroundParams;
        this.supDemBillInfos = supDemBillInfos;
    }

    /**
     * 后台参数值，未设置时返回null
     */
    public String getBackGroundParamValue(String key) {
        // Keys match exactly; a null map given to the constructor makes this throw
        // NullPointerException.
        return backGroundParams.get(key);
    }

    public List<CoupleSettleBillsModel> getSupDemBillInfos() {
        return supDemBillInfos;
    }
}
