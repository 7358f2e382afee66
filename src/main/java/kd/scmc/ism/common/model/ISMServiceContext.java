/*
 * Carries the settlement bill mapping configuration that pricing actions read through getMapCfg
 * during one service call.
 */
package kd.scmc.ism.common.model;

import kd.scmc.ism.model.mapcfg.SettleBillMapCfg;

/**
 * 结算服务上下文：结算单据映射配置
 */
public class ISMServiceContext {

    private final SettleBillMapCfg mapCfg;

    public ISMServiceContext(SettleBillMapCfg mapCfg) {
        this.mapCfg = mapCfg;
    }

    public SettleBillMapCfg getMapCfg() {
        return mapCfg;
    }
}
