/*
 * Builds the localized messages that pricing records as the source of currency, exchange-rate
 * date, price and tax rate, and as the reason a price or tax-rate lookup failed. Each method loads
 * one text from the scmc-ism-form resource group by its key, with the Chinese wording as the
 * default, and fills any %s slot with String.format. The four source-info builders join the given
 * notes or fall back to the no-rule or no-rule-entry text, then strip one trailing full-width
 * period so the template's own closing period is not doubled. Exception texts go through
 * ExceptionUtils and SettleLogUtils.headErroMsgCutDown before insertion. The class keeps no state
 * of its own.
 */
package kd.scmc.ism.lang;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.util.ExceptionUtils;
import kd.bos.util.StringUtils;
import kd.scmc.ism.common.utils.CommonUtils;
import kd.scmc.ism.common.utils.SettleLogUtils;

public class PricingLang {

    /**
     * currencyInfo-币种来源： 未匹配到取价规则。
     */
    public static String currencyInfo(List<String> infos) {
        // The template holds one %s followed by its own closing full-width period, so the inserted
        // text must not end in a period or the result would show two.
        String templateInfo = ResManager.loadKDString("币种来源： %s。", "currencyInfo", "scmc-ism-form");
        String infoStr = null;
        // An empty list means no note was supplied for the currency, so the rule-level fallback
        // text fills the slot instead of leaving it blank.
        if (CommonUtils.collectionIsEmpty(infos)) {
            infoStr = unExecutePriceRule();
        } else {
            // Several notes are joined with a single space between them.
            infoStr = CommonUtils.transToStr(infos, " ");
        }
        // With the default texts and an empty list, the fallback 未匹配到取价规则。 loses its period and
        // the result is 币种来源： 未匹配到取价规则。 with one period. Only the last period of the joined string
        // is removed, so periods that end earlier notes stay.
        return String.format(templateInfo, delLastPeriod(infoStr));
    }

    /**
     * exrateDateInfo-汇率日期来源：未匹配到取价规则。
     */
    public static String exrateDateInfo(List<String> infos) {
        // Same flow as currencyInfo; this template has no space after the colon.
        String templateInfo = ResManager.loadKDString("汇率日期来源：%s。", "exrateDateInfo", "scmc-ism-form");
        String infoStr = null;
        if (CommonUtils.collectionIsEmpty(infos)) {
            infoStr = unExecutePriceRule();
        } else {
            infoStr = CommonUtils.transToStr(infos, " ");
        }
        return String.format(templateInfo, delLastPeriod(infoStr));
    }

    /**
     * priceInfo-价格来源： 未匹配到取价规则分录。
     */
    public static String priceInfo(List<String> infos) {
        String templateInfo = ResManager.loadKDString("价格来源： %s。", "priceInfo", "scmc-ism-form");
        String infoStr = null;
        // Price falls back to the rule-entry text, not the rule text that currency and
        // exchange-rate date use.
        if (CommonUtils.collectionIsEmpty(infos)) {
            infoStr = unExecutePriceRuleEntry();
        } else {
            infoStr = CommonUtils.transToStr(infos, " ");
        }
        return String.format(templateInfo, delLastPeriod(infoStr));
    }

    /**
     * taxRateInfo-税率来源： 未匹配到取价规则分录。
     */
    public static String taxRateInfo(List<String> infos) {
        String templateInfo = ResManager.loadKDString("税率来源： %s。", "taxRateInfo", "scmc-ism-form");
        String infoStr = null;
        // Tax rate shares the rule-entry fallback with priceInfo.
        if (CommonUtils.collectionIsEmpty(infos)) {
            infoStr = unExecutePriceRuleEntry();
        } else {
            infoStr = CommonUtils.transToStr(infos, " ");
        }
        return String.format(templateInfo, delLastPeriod(infoStr));
    }

    /**
     * The text ends in a period; through the info builders delLastPeriod removes it, while a
     * direct caller gets it unchanged.
     */
    public static String unExecutePriceRule() {
        return ResManager.loadKDString("未匹配到取价规则。", "unExecutePriceRule", "scmc-ism-form");
    }

    /**
     * priceInfo-价格来源： 未匹配到取价规则分录。
     * 未匹配到取价规则分录。
     */
    public static String unExecutePriceRuleEntry() {
        return ResManager.loadKDString("未匹配到取价规则分录。", "unExecutePriceRuleEntry", "scmc-ism-form");
    }

    public static String notOppoEntryInfo() {
        return ResManager.loadKDString("没有对应方分录，取价失败。", "NotOppoEntry", "scmc-ism-form");
    }

    public static String noSrcEntry() {
        return ResManager.loadKDString("当前单据分录没有来源分录。", "noSrcEntry", "scmc-ism-form");
    }

    public static String noSrcOrder() {
        return ResManager.loadKDString("当前单据没有来源订单。", "NoSrcOrder", "scmc-ism-form");
    }

    public static String noSrcOrderEntry() {
        return ResManager.loadKDString("当前单据没有来源订单分录。", "NoSrcOrderEntry", "scmc-ism-form");
    }

    /**
     * entity fills the quoted slot as given; a null argument prints as null.
     */
    public static String srcOrderNoConfigSettleMap(String entity) {
        return String.format(ResManager.loadKDString("请配置核心单据“%s”的“结算单据映射”。", "SrcOrderNoConfigSettleMap", "scmc-ism-form"), entity);
    }

    public static String srcBillIsNotExist() {
        return ResManager.loadKDString("来源业务单据不存在。", "srcBillIsNotExist", "scmc-ism-form");
    }

    public static String srcOrderIsNotExist() {
        return ResManager.loadKDString("来源订单不存在。", "SrcOrderIsNotExist", "scmc-ism-form");
    }

    public static String srcOrderEntryIsNotExist() {
        return ResManager.loadKDString("来源订单分录不存在。", "SrcOrderEntryIsNotExist", "scmc-ism-form");
    }

    public static String priceFail() {
        return ResManager.loadKDString("取价格失败。", "PriceFail", "scmc-ism-form");
    }

    public static String pricingCallFail(Exception e) {
        // The full stack-trace text of e, not only its message, is passed through
        // SettleLogUtils.headErroMsgCutDown before it fills the slot.
        return String.format(ResManager.loadKDString("调用取价服务异常：%s。", "PricingServiceFail", "scmc-ism-form"), SettleLogUtils.headErroMsgCutDown(ExceptionUtils.getExceptionStackTraceMessage(e)));
    }

    public static String customPluginNotConfig() {
        return ResManager.loadKDString("未配置自定义插件。", "CustomPluginNotConfig", "scmc-ism-form");
    }

    public static String customPluginInstanceFail(Exception e) {
        // Same exception formatting as pricingCallFail, under the plugin instantiation key.
        return String.format(ResManager.loadKDString("自定义插件实例化错误：%s。", "CustomPluginInstanceFail", "scmc-ism-form"), SettleLogUtils.headErroMsgCutDown(ExceptionUtils.getExceptionStackTraceMessage(e)));
    }

    public static String customPluginExecuteErro(Exception e) {
        return String.format(ResManager.loadKDString("自定义插件执行异常：%s。", "customPluginExecuteErro", "scmc-ism-form"), SettleLogUtils.headErroMsgCutDown(ExceptionUtils.getExceptionStackTraceMessage(e)));
    }

    public static String bizBillPriceKeyNotConfig() {
        return ResManager.loadKDString("请配置来源业务单据的“价格”和“含税价格”。", "BizBillPriceKeyNotConfig", "scmc-ism-form");
    }

    public static String bizBillPriceIsNull() {
        return ResManager.loadKDString("请填写来源业务单据的“价格”和“含税价格”。", "BizBillPriceIsNull", "scmc-ism-form");
    }

    public static String srcOrderPriceKeyNotConfig() {
        return ResManager.loadKDString("来源订单单据未配置“价格”或“含税价格”字段。", "SrcOrderPriceKeyNotConfig", "scmc-ism-form");
    }

    public static String srcOrderPriceIsNull() {
        return ResManager.loadKDString("来源订单单据“价格”或“含税价格”字段值为空。", "SrcOrderPriceIsNull", "scmc-ism-form");
    }

    public static String priceIsNull() {
        return ResManager.loadKDString("当前取价方式所取的“价格”或“含税价格”字段值为空。", "priceIsNull", "scmc-ism-form");
    }


    public static String preBillNotExist() {
        return ResManager.loadKDString("前置单据未生成，无法取价。", "preBillNotExist", "scmc-ism-form");
    }

    public static String prePricingFristPathFail() {
        // The text names two causes together: the preceding bill not yet generated, or the current
        // settlement bill being the first one generated.
        return ResManager.loadKDString("前置单据未生成或当前结算单据为最先生成的单据，无法进行递增取价。", "prePricingFristPathFail", "scmc-ism-form");
    }

    public static String nxtPricingLastPathFail() {
        // Mirror of prePricingFristPathFail for decreasing pricing: no following bill yet, or the
        // current settlement bill is the last one generated.
        return ResManager.loadKDString("后续单据未生成或当前结算单据为最后生成的单据，无法进行递减取价。", "nxtPricingLastPathFail", "scmc-ism-form");
    }

    public static String taxrateFail() {
        return ResManager.loadKDString("取税率失败。", "TaxrateFail", "scmc-ism-form");
    }

    public static String notConfigMaterialKey() {
        return ResManager.loadKDString("来源单据的结算映射配置未设置“物料”字段。", "notConfigMaterialKey_1", "scmc-ism-form");
    }

    public static String materialIsNull() {
        return ResManager.loadKDString("来源单据的物料为空。", "materialIsNull", "scmc-ism-form");
    }

    public static String materialNotConfigTaxRate(String materialNum) {
        // materialNum fills the quoted slot; with the default text a number M001 gives
        // 物料“M001”未配置默认税率。
        return String.format(ResManager.loadKDString("物料“%s”未配置默认税率。", "notConfigMaterialKey", "scmc-ism-form"), materialNum);
    }

    public static String coupleBillPricing() {
        return ResManager.loadKDString("取对单价格。", "coupleBillPricing", "scmc-ism-form");
    }

    public static String priceIsZero() {
        return ResManager.loadKDString("当前价格为零，取价失败。", "priceIsZero", "scmc-ism-form");
    }

    public static String priceBlueBill() {
        return ResManager.loadKDString("取关联正向业务虚单价格。", "ISM-S-033832", "scmc-ism-form");
    }

    /**
     * 字符串以“。”结尾时删除最后的“。”，否则原样返回。
     */
    public static String delLastPeriod(String str) {
        // StringUtils.isNotEmpty is checked first, so a null or empty string is returned unchanged
        // instead of failing on endsWith. Only one full-width period is removed, so A。。 becomes
        // A。, and an ASCII period is left alone.
        if(StringUtils.isNotEmpty(str) && str.endsWith("。")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

}
