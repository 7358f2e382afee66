/*
 * Supplies localized validation messages for settlement judgement and business direction
 * configurations, settlement relation organizations and paths, target field mapping and the
 * parsing of filter and match conditions. Each method loads one text by key from the scmc-ism-form
 * resource group, and those taking an argument insert it with String.format. The class holds no
 * state, so its methods can be called in any order.
 */
package kd.scmc.ism.lang;

import kd.bos.dataentity.resource.ResManager;

public class ValidateLang {

    /**
     * Two texts for one rule: enabled judgement configs may not share both bill object and
     * priority. This one is for enabling several at once, the next for enabling one while a
     * matching one is already enabled.
     */
    public static String canNotEnableMulSettleJudgement() {
        return ResManager.loadKDString("无法同时启用多条“单据对象”和“优先级”相同的结算判定配置。", "canNotEnableMulSettleJudgement", "scmc-ism-form");
    }

    public static String alreadyEnableSettleJudgement() {
        return ResManager.loadKDString("已启用了一条相同“单据对象”、“优先级”的结算判定配置，该“结算判定配置”无法启用。", "alreadyEnableSettleJudgement_1", "scmc-ism-form");
    }

    /**
     * Same pair of cases as the judgement messages, here for bill object and business object of a
     * business direction config.
     */
    public static String canNotEnableMulBizDirect() {
        return ResManager.loadKDString("无法同时启用多条“单据对象”和“业务对象”相同的“业务方向配置”。", "canNotEnableMulBizDirect", "scmc-ism-form");
    }

    /**
     * 已启用了一条相同“单据对象”和“业务方向”的业务方向配置，该“业务方向配置”无法启用。
     */
    public static String alreadyEnableBizDirect() {
        return ResManager.loadKDString("已启用了一条相同“单据对象”、“业务方向”的业务方向配置，该“业务方向配置”无法启用。", "alreadyEnableSettleJudgement", "scmc-ism-form");
    }

    /**
     * [分录第一行]“供应方结算组织”和单头“供应方结算组织”不一致。
     */
    public static String FristRowSupIsDifFromHead() {
        // Paired with lastRowDemIsDifFromHead: the entry's first row must start at the header
        // supplier organization and its last row must end at the header demand organization.
        return ResManager.loadKDString("第一行“供应方结算组织”和单头“供应方结算组织”不一致。", "SettleRelationSaveValidator_5",
                "scmc-ism-form");
    }

    /**
     * [分录最后一行]“需求方结算组织”和单头“需求方结算组织”不一致。
     */
    public static String lastRowDemIsDifFromHead() {
        return ResManager.loadKDString("最后一行“需求方结算组织”和单头“需求方结算组织”不一致。", "SettleRelationSaveValidator_6",
                "scmc-ism-form");
    }

    /**
     * 单头“供应方结算组织”和“需求方结算组织”不能为空，请填写。
     */
    public static String headSupAndDemNotAllowEmpty() {
        return ResManager.loadKDString("请填写“供应方结算组织”和“需求方结算组织”。", "headSupAndDemNotAllowEmpty", "scmc-ism-form");
    }

    /**
     * [分录存在空的供应方或需求方]请填写分录第2行的供应方或需求方。
     */
    public static String entrySupAndDemNotAllowEmpty(int seq) {
        // seq is an int formatted with %s, so 2 prints as 第2行; it is shown as given, so the caller
        // decides the numbering base.
        return String.format(ResManager.loadKDString("请填写分录第%s行“供应方结算组织”或“需求方结算组织”。",
                "entrySupAndDemNotAllowEmpty", "scmc-ism-form"), seq);
    }

    /**
     * “供应方结算组织”和“需求方结算组织”，任意一方不能为空，请填写。
     */
    public static String etherPartyCanNotBeNull() {
        return ResManager.loadKDString("“供应方结算组织”和“需求方结算组织”任意一方不能为空。", "EtherPartyCanNotBeNull", "scmc-ism-form");
    }

    /**
     * 供需和结算路径二选一，请填写。
     */
    public static String plsConfigEtherOne() {
        // The two ways of configuring are alternatives: both settlement organizations, or a
        // settlement path.
        return ResManager.loadKDString("请配置“供应方结算组织”和“需求方结算组织”，或配置“结算路径”。", "PlsConfigEtherOne", "scmc-ism-form");
    }

    /**
     * 单头供应方和需求方配置相同的单据字段。
     */
    public static String plsConfigDifferentField() {
        return ResManager.loadKDString("请为“供应方结算组织”和“需求方结算组织”配置不同的单据字段。", "PlsConfigDifferentField", "scmc-ism-form");
    }

    public static String targetFieldDuplicate(String duplicateField) {
        return String.format(ResManager.loadKDString("配置的目标字段“%s”重复。",  "TargetFieldDuplicate", "scmc-ism-form"), duplicateField);
    }

    public static String billFilterTagParseErro(String erroMsg) {
        // erroMsg is inserted as given, followed by the template's closing period.
        return String.format(ResManager.loadKDString("单据过滤条件配置错误：%s。",  "billFilterTagParseErro", "scmc-ism-form"), erroMsg);
    }

    public static String matchConditionParseErro() {
        // Three match-condition texts use separate resource keys: this one for unbalanced
        // brackets, the next for dimension values, and the String overload for any other detail.
        return ResManager.loadKDString("匹配条件配置错误：请检查左右括号数量是否一致。", "matchConditionParseErro", "scmc-ism-form");
    }

    public static String matchConditionParseError() {
        return ResManager.loadKDString("匹配条件配置错误：请检查条件维度取值。", "matchConditionParseErro3", "scmc-ism-form");
    }

    public static String matchConditionParseErro(String erroMsg) {
        // erroMsg is placed after the common prefix and before the closing period.
        return String.format(ResManager.loadKDString("匹配条件配置错误：%s。", "matchConditionParseErro2", "scmc-ism-form"), erroMsg);
    }
}
