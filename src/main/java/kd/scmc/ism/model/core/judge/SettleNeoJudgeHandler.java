/*
 * Turns one judgment-config record into the bill field keys and the filter used to decide whether
 * a bill is an internal settlement bill. init reads the bill type, the settlement-org, owner-org
 * and settle-relation keys, the priority and the filter text. For each org key it resolves the
 * property on the bill's metadata to find an extra type key that is checked later.
 * SettleNeoJudgement reads getNeedQueryKeys to choose query columns, then uses the getters to test
 * each bill row.
 */
package kd.scmc.ism.model.core.judge;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.formula.BOSExpression;
import kd.bos.orm.query.QFilter;
import kd.scmc.ism.common.utils.DynamicObjectUtil;
import kd.scmc.ism.common.utils.control.FilterGridUtils;

import org.apache.commons.lang.StringUtils;

public class SettleNeoJudgeHandler implements Comparable<SettleNeoJudgeHandler> {

    private Long   id;
    private String billtype;

    private int priority = 0;

    private String settleOrgKey;

    private String settleOrgTypeKey;

    private String ownerOrgKey;

    private String ownerOrgTypeKey;

    private String settleRelationKey;

    private BOSExpression expr;

    private QFilter filter;

    /**
     * Instances exist only through this factory; a null record gives a handler with every key null
     * and priority 0.
     */
    public static SettleNeoJudgeHandler build(DynamicObject settleJudgecfg) {
        SettleNeoJudgeHandler handler = new SettleNeoJudgeHandler();
        handler.init(settleJudgecfg);
        return handler;
    }

    private SettleNeoJudgeHandler() {

    }

    private void init(DynamicObject object) {
        if (object == null) {
            return;
        }
        this.id = object.getLong("id");
        this.billtype = object.getString("bill");

        // The bill's metadata is needed only to resolve the org properties below, so it is looked
        // up once for both.
        MainEntityType entityType = EntityMetadataCache.getDataEntityType(billtype);

        this.settleOrgKey = object.getString("balanceorg");
        if (settleOrgKey != null) {
            // If getItemClasstype yields null, settleOrgTypeKey stays null and checkCanSettle then
            // skips the org-type check for this handler.
            String lastKey = DynamicObjectUtil.getLastKey(settleOrgKey);
            IDataEntityProperty findProperty = entityType.findProperty(lastKey);
            String itemClassType = DynamicObjectUtil.getItemClasstype(findProperty);
            if (itemClassType != null) {
                this.settleOrgTypeKey = itemClassType;
            }
        }

        this.ownerOrgKey = object.getString("ownerorg");
        if (ownerOrgKey != null) {
            String lastKey = DynamicObjectUtil.getLastKey(ownerOrgKey);
            IDataEntityProperty findProperty = entityType.findProperty(lastKey);
            String itemClassType = DynamicObjectUtil.getItemClasstype(findProperty);
            if (itemClassType != null) {
                this.ownerOrgTypeKey = itemClassType;
            }
        }

        this.settleRelationKey = object.getString("settlerelation");

        this.priority = object.getInt("priority");

        // The same filter text is parsed twice: expr is evaluated in memory by the formula engine,
        // while filter is pushed into the SQL query. With empty text both stay null and the
        // handler matches every bill.
        String filterStr = object.getString("billfilterstr_tag");
        if (StringUtils.isNotEmpty(filterStr)) {
            expr = FilterGridUtils.filterTextToExpression(this.billtype, filterStr);
            filter = FilterGridUtils.filterTextToQfilter(this.billtype, filterStr);
        }
    }

    /**
     * Unconfigured keys add null entries here, and SettleNeoJudgement removes them before
     * querying. The expression variables are included so that isMatchFilter finds a value for each
     * one in the queried row.
     */
    public Set<String> getNeedQueryKeys() {
        Set<String> fields = new HashSet<>(32);

        fields.add(this.settleOrgKey);
        fields.add(this.settleOrgTypeKey);
        fields.add(this.ownerOrgKey);
        fields.add(this.ownerOrgTypeKey);
        fields.add(this.settleRelationKey);

        if (this.expr != null) {
            fields.addAll(this.expr.getVars());
        }

        return fields;
    }

    public boolean isConfigSettleRelation() {
        return StringUtils.isNotEmpty(getSettleRelationKey());
    }

    /**
     * Both org keys are required, because the check compares owner and settlement org on the same
     * row.
     */
    public boolean isConfigSupAndDem() {
        return StringUtils.isNotEmpty(getOwnerOrgKey()) && StringUtils.isNotEmpty(getSettleOrgKey());
    }

    /**
     * Higher priority sorts first: with this at 5 and o at 2 the result is 2 - 5 = -3, so this
     * comes before o.
     */
    @Override
    public int compareTo(SettleNeoJudgeHandler o) {
        return o.priority - priority;
    }

    public String getOwnerOrgKey() {
        return ownerOrgKey;
    }

    public String getSettleOrgKey() {
        return settleOrgKey;
    }

    public String getSettleRelationKey() {
        return settleRelationKey;
    }

    public Long getId() {
        return id;
    }

    public BOSExpression getExpr() {
        return expr;
    }

    public String getOwnerOrgTypeKey() {
        return ownerOrgTypeKey;
    }

    public String getSettleOrgTypeKey() {
        return settleOrgTypeKey;
    }

    public QFilter getFilter() {
        return filter;
    }

}
