/*
 * Runs one pricing step over a settlement request. doPricing stores the request and service
 * contexts in fields, then calls doAction unless isSkipAction returns true. Subclasses read both
 * contexts through the getters while they run.
 */
package kd.scmc.ism.business.action.impl.pricing;

import kd.scmc.ism.common.model.ISMRequestContext;
import kd.scmc.ism.common.model.ISMServiceContext;

/**
 * 定价插件框架：取价服务依次执行各定价插件
 */
public abstract class AbstractPricingAction {

    private ISMRequestContext reqContext;

    private ISMServiceContext serviceContext;

    /**
     * 取价服务的入口：保存上下文，未跳过时执行定价
     */
    public void doPricing(ISMRequestContext reqContext, ISMServiceContext serviceContext) {
        // Both contexts are stored before isSkipAction runs, so an overriding skip check can
        // already read them.
        this.reqContext = reqContext;
        this.serviceContext = serviceContext;
        if (!isSkipAction()) {
            doAction();
        }
    }

    protected boolean isSkipAction() {
        return false;
    }

    protected abstract void doAction();

    protected ISMRequestContext getReqContext() {
        return reqContext;
    }

    protected ISMServiceContext getServiceContext() {
        return serviceContext;
    }
}
