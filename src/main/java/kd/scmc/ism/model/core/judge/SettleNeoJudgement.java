/*
 * Loads the enabled judgment configs of one bill type and maps bill ids to the handler that marks
 * each bill as an internal settlement bill. create builds the handlers through init, and
 * getBillHandler then queries every column any handler needs. With exactly one handler, its filter
 * goes into the SQL query. Otherwise all bills are read once and each handler's expression is
 * evaluated in memory, in handler list order. A row passes checkCanSettle when it has a nonzero
 * settle relation, or else nonzero owner and settlement orgs that differ.
 */
package kd.scmc.ism.model.core.judge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.formula.BOSExpression;
import kd.bos.formula.FormulaEngine;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scmc.ism.common.utils.CommonUtils;

public class SettleNeoJudgement {

    private final String billType;

    /**
     * Kept in the order of the config query, which sorts by priority ascending; compareTo is not
     * applied here.
     */
    private List<SettleNeoJudgeHandler> handlers = new ArrayList<>();

    private SettleNeoJudgement(String billType) {
        this.billType = billType;
    }

    /**
     * 根据单据类型初始化
     */
    public static SettleNeoJudgement create(String billtype) {
        SettleNeoJudgement sbJudgement = new SettleNeoJudgement(billtype);
        sbJudgement.init();
        return sbJudgement;
    }

    /**
     * init appends to handlers, so each further call adds another copy of every enabled config.
     */
    public void init() {
        QFilter filter = new QFilter("bill", "=", billType).and("enable", "=", Boolean.TRUE);
        DynamicObjectCollection settleJudgements = QueryServiceHelper.query("ism_interorgsettlecfg",
            "id, bill, number, balanceorg, ownerorg, settlerelation, billfilterstr, billfilterstr_tag, priority",
            filter.toArray(), "priority asc");
        // With no configs the list stays empty, so getBillHandler takes the formula path, loops
        // over no handler and returns an empty map.
        if (settleJudgements == null || settleJudgements.isEmpty()) {
            return;
        }

        for (DynamicObject settleJudgement : settleJudgements) {
            SettleNeoJudgeHandler handler = SettleNeoJudgeHandler.build(settleJudgement);
            handlers.add(handler);
        }
    }

    /**
     * 获取单据对应的判定规则
     */
    public Map<Long, SettleNeoJudgeHandler> getBillHandler(Collection<Long> billIds) {
        if (handlers == null) {
            return new HashMap<>(128);
        }
        // Unconfigured handler keys contribute null or empty names, which are removed so they
        // never reach the select list. id is added because results are keyed by bill id.
        Set<String> allNeedQueryKeys = getAllNeedQueryKeys();
        allNeedQueryKeys.add("id");
        allNeedQueryKeys.remove("");
        allNeedQueryKeys.remove(null);
        // 如果只有一个判定公式，走SQL从数据库里筛选
        if (handlers.size() == 1) {
            return judgeByDBQuery(handlers.get(0), billIds, allNeedQueryKeys);
        }
        // 如果是多个or条件，则通过公式引擎处理。
        return judgeByFormulaEngine(billIds, allNeedQueryKeys);
    }

    private Map<Long, SettleNeoJudgeHandler> judgeByDBQuery(SettleNeoJudgeHandler handler, Collection<Long> billIds,
        Set<String> allNeedQueryKeys) {

        // The query can return several rows per bill id. A bill is mapped as soon as any one of
        // its rows passes checkCanSettle, and its later rows are skipped.
        DynamicObjectCollection billInfos = QueryServiceHelper.query("SettleNeoJudgement.getBillHandler", billType,
            CommonUtils.transToStr(allNeedQueryKeys),
            new QFilter("id", "in", billIds).and(handler.getFilter()).toArray(), "id asc");
        List<DynamicObject> objs = new LinkedList<>(billInfos);
        Map<Long, SettleNeoJudgeHandler> idToHandler = new HashMap<>(billIds.size());
        boolean isConfigSR = handler.isConfigSettleRelation();
        boolean isConfigSD = handler.isConfigSupAndDem();
        for (Iterator<DynamicObject> iterator = objs.iterator(); iterator.hasNext();) {
            // 判定是否匹配
            DynamicObject billRowInfo = iterator.next();
            Long billId = billRowInfo.getLong("id");
            if (idToHandler.containsKey(billId)) {
                continue;
            }
            if (checkCanSettle(handler, isConfigSR, isConfigSD, billRowInfo)) {
                idToHandler.put(billId, handler);
            }
        }
        return idToHandler;

    }

    private Map<Long, SettleNeoJudgeHandler> judgeByFormulaEngine(Collection<Long> billIds, Set<String> allNeedQueryKeys) {
        // 捞取单据数据
        DynamicObjectCollection billInfos = QueryServiceHelper.query("SettleNeoJudgement.getBillHandler", billType,
            CommonUtils.transToStr(allNeedQueryKeys), new QFilter("id", "in", billIds).toArray(), "id asc");
        // A LinkedList is used so that iterator.remove is cheap as handlers consume rows.
        List<DynamicObject> objs = new LinkedList<>(billInfos);
        Map<Long, SettleNeoJudgeHandler> idToHandler = new HashMap<>(billIds.size());
        for (SettleNeoJudgeHandler handler : handlers) {
            boolean isConfigSR = handler.isConfigSettleRelation();
            boolean isConfigSD = handler.isConfigSupAndDem();
            for (Iterator<DynamicObject> iterator = objs.iterator(); iterator.hasNext();) {
                // 判定是否匹配
                DynamicObject billRowInfo = iterator.next();
                Long billId = billRowInfo.getLong("id");
                if (idToHandler.containsKey(billId)) {
                    // Rows of a bill that an earlier handler already mapped are dropped, so later
                    // handlers never reassign that bill.
                    iterator.remove();
                    continue;
                }
                if (isMatchFilter(handler, billRowInfo)) {
                    // 根据不同的逻辑进行写入
                    iterator.remove();
                    if (checkCanSettle(handler, isConfigSR, isConfigSD, billRowInfo)) {
                        idToHandler.put(billId, handler);
                    }
                }
            }
        }
        return idToHandler;
    }

    private boolean checkCanSettle(SettleNeoJudgeHandler handler, boolean isConfigSR, boolean isConfigSD,
        DynamicObject billRowInfo) {
        // A settle-relation value of 0 means the row carries no relation. In that case it falls
        // through to the org comparison only if this handler also configures both org keys.
        if (isConfigSR && billRowInfo.getLong(handler.getSettleRelationKey()) != 0L) {
            // 配了组织关系的情况下，单据上有组织关系则认为是内部结算的业务单据
            return true;
        } else if (isConfigSD) {
            // 没有配组织关系字段，但是配置了结算组织字段和货主组织字段，则通过比较这两个字段的值是否不一样来判定，不一样则认为是内部结算的业务单据
            long ownerId = billRowInfo.getLong(handler.getOwnerOrgKey());
            // The type check runs only when init resolved a type key; the row's value must equal
            // "bos_org" or the row is rejected.
            if (handler.getOwnerOrgTypeKey() != null && !"bos_org".equals(billRowInfo.getString(handler.getOwnerOrgTypeKey()))) {
                // 货主不是内部组织，不认为是内部结算的单据
                return false;
            }
            long settleOrgId = billRowInfo.getLong(handler.getSettleOrgKey());
            if (handler.getSettleOrgTypeKey() != null && !"bos_org".equals(billRowInfo.getString(handler.getSettleOrgTypeKey()))) {
                // 结算组织不是内部组织，不认为是内部结算的单据
                return false;
            }
            // Owner 100 and settlement org 200 pass. Equal ids, or either id being 0, fail.
            return ownerId != 0 && settleOrgId != 0 && ownerId != settleOrgId;
        }
        return false;
    }

    /**
     * Each expression variable is filled from the row's column of the same name, which
     * getNeedQueryKeys ensured was queried, and the formula result is cast to Boolean.
     */
    private boolean isMatchFilter(SettleNeoJudgeHandler handler, DynamicObject billRowInfo) {
        BOSExpression expr = handler.getExpr();
        // 未配置过滤条件时视为全部匹配
        if (expr == null) {
            return true;
        }
        Map<String, Object> ctx = new HashMap<>(16);

        Set<String> vars = expr.getVars();
        if (vars.isEmpty()) {
            return true;
        }
        for (String var : vars) {
            ctx.put(var, billRowInfo.get(var));
        }

        return (Boolean)FormulaEngine.execExcelFormula(expr.getExpr(), ctx, null);
    }

    /**
     * Union of every handler's keys; it can still contain null or empty names, which
     * getBillHandler strips.
     */
    public Set<String> getAllNeedQueryKeys() {
        Set<String> keys = new HashSet<>(handlers.size());
        for (SettleNeoJudgeHandler handler : handlers) {
            keys.addAll(handler.getNeedQueryKeys());
        }
        return keys;
    }

}
