/*
 * Supplies the localized prompts, validation errors and result messages that the settlement forms
 * show. Each static method looks its text up through ResManager by resource key, mostly in the
 * scmc-ism-form project. The methods hold no state and can be called in any order. Methods that
 * take a parameter localize the pattern first and then apply String.format to it, so every
 * translation must keep the placeholders of the Chinese source text.
 */
package kd.scmc.ism.lang;

import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.scmc.ism.common.utils.CommonUtils;

/**
 * 窗体多语提示语
 * 
 *
 */
public class FormLang {

	/**
	 * Passes the Chinese text, the resource key and the resource project to ResManager and returns
	 * the loaded string unchanged; methods with no parameter work this way.
	 */
	public static String plsSelectSupplier() {
		return ResManager.loadKDString("请选择供方结算组织。", "PlsSelectSupplier", "scmc-ism-form");
	}

	public static String plsSelectTargetBillType() {
		return ResManager.loadKDString("请选择目标单据对象。", "PlsSelectTargetBillType", "scmc-ism-form");
	}

	public static String plsSelectPriceRuleField() {
		return ResManager.loadKDString("请选择取价规则字段。", "PlsSelectPriceRuleField", "scmc-ism-form");
	}

	public static String plsSelectBizTimeRange() {
		// The lookup uses only the key string, not the method name, so renaming the method is
		// harmless, but changing the key changes which translation is found.
		return ResManager.loadKDString("请选择业务日期范围。", "ProcessCenterFormPlugin_2", "scmc-ism-form");
	}

	public static String plsSelectOneBillCheck() {
		return ResManager.loadKDString("请选择一条单据查看。", "PlsSelectOneBillCheck", "scmc-ism-form");
	}

	public static String PlsSelectExcuteData() {
		return ResManager.loadKDString("请选择要执行的数据。", "PlsSelectExcuteData", "scmc-ism-form");
	}

	public static String plsSelectOneBillSettle() {
		return ResManager.loadKDString("请选择至少一条单据进行结算。", "PlsSelectOneBillSettle", "scmc-ism-form");
	}

	public static String plsSelectOneBillUnSettle() {
		return ResManager.loadKDString("请选择至少一条单据进行反结算。", "PlsSelectOneBillUnSettle", "scmc-ism-form");
	}

	public static String plsSelectOneNoDeleteAndRecordBill() {
		return ResManager.loadKDString("请选择至少一条“未删除”且不存在结算记录的虚单删除。",
				"PlsSelectOneNoDeleteAndRecordBill", "scmc-ism-form");
	}

	public static String plsSelectCurLineSourceAndTargetBillType() {
		return ResManager.loadKDString("请选择当前行的“源单据对象”及“目标单据对象”。",
				"SettleGeneratePlanEdit_1", "scmc-ism-form");
	}

	/**
	 * Formatting runs on the localized pattern, so lineseq 3 gives the text for row 3, and a null
	 * lineseq prints the word null instead of failing. If a translation drops the %s, the number
	 * is silently ignored; an extra specifier throws MissingFormatArgumentException.
	 */
	public static String plsFillSourceAndTargetBill(Integer lineseq) {
		return String.format(ResManager.loadKDString("请填写第%s行的源单据对象和目标单据对象。",
				"PlsFillSourceAndTargetBill", "scmc-ism-form"), lineseq);
	}

	public static String plsSelectPosSettleRelation() {
		return ResManager.loadKDString("请先选择“正向结算路径”。", "PlsSelectBuleRelation", "scmc-ism-form");
	}

	public static String plsSelectHeadSupplier() {
		return ResManager.loadKDString("请选择基本信息的供应方结算组织。", "SettleRelationsEdit_0", "scmc-ism-form");
	}

	public static String plsSelectHeadDemand() {
		return ResManager.loadKDString("请选择基本信息的需求方结算组织。", "SettleRelationsEdit_1", "scmc-ism-form");
	}

	/**
	 * The key argument goes verbatim between the quotation marks, so the caller must pass a
	 * caption that is already readable, not an internal field code.
	 */
	public static String plsSelectCurrentLine(String key) {
		return String.format(ResManager.loadKDString("请选择当前行“%s”。", "PlsSelectCurrentLine", "scmc-ism-form"),
				key);
	}

	public static String partHouseOrgEnableLocation() {

		return ResManager.loadKDString("部分仓库已启用仓位管理，请选择仓位。", "PartHouseOrgEnable", "scmc-ism-form");
	}

	public static String supplierWareHouseOrgEnableLocation(Integer lineseq) {

		return String.format(ResManager.loadKDString("第%s行“供应方仓库”已启用库位管理，请选择供应方库位。", "SupplierWareHouseOrgEnable",
				"scmc-ism-form"), lineseq);
	}

	public static String demandWareHouseOrgEnableLocation(Integer lineseq) {

		return String.format(ResManager.loadKDString("第%s行“需求方仓库”已启用库位管理，请选择需求方库位。", "DemandWareHouseOrgEnable",
				"scmc-ism-form"), lineseq);
	}

	public static String plsSelectTargetBillObj() {
		return ResManager.loadKDString("请选择目标单据对象。", "PlsSelectTargetBillObj", "scmc-ism-form");
	}

	public static String plsSelectTargetField() {
		return ResManager.loadKDString("请选择目标字段名称。", "PlsSelectTargetField", "scmc-ism-form");
	}

	public static String noMatchRelationsWithSupAndDem() {
		return ResManager.loadKDString("没有符合所需供应方结算组织、需求方结算组织的结算路径。", "NoMatchRelationsWithSupAndDem",
				"scmc-ism-form");
	}

	public static String noMatchSelectField() {
		return ResManager.loadKDString("选定的字段类型不符合要求。", "SelectFieldNotMatch", "scmc-ism-form");
	}

	public static String noQueryData() {
		return ResManager.loadKDString("未查询到数据。", "QueryNoData", "scmc-ism-form");
	}

	public static String notGenerateARorAP() {
		return ResManager.loadKDString("当前单据未关联生成财务应收单或财务应付单。", "NotGenerateARorAP", "scmc-ism-form");
	}

	public static String notGenerateInnerSettleBill() {
		return ResManager.loadKDString("当前单据未生成内部结算单据。", "notGenerateInnerSettleBill", "scmc-ism-form");
	}

	public static String noInputOrgInfo() {
		return ResManager.loadKDString("请选择“供应方结算组织”或“需求方结算组织”。", "noInputOrgInfo", "scmc-ism-form");
	}

	public static String successSettle() {
		return ResManager.loadKDString("结算成功。", "SettleSuccess", "scmc-ism-form");
	}

	public static String successUnsettle() {
		return ResManager.loadKDString("反结算成功。", "UnSettleSuccess", "scmc-ism-form");
	}

	public static String failSettle() {
		return ResManager.loadKDString("所选单据中存在 结算 失败情况。", "SettleFail2", "scmc-ism-form");
	}

	public static String failUnSettle() {
		return ResManager.loadKDString("选中的单据中存在反结算失败。", "UnSettleFail", "scmc-ism-form");
	}

	/**
	 * Takes Object, so String.format prints whatever toString gives; an Integer 2 gives the text
	 * for entry row 2.
	 */
	public static String botpGenAndBOTPCanNotBeNull(Object seq) {
		return String.format(ResManager.loadKDString("分录第%s行的“单据生成处理器”和“BOTP转换规则标识”不能同时为空。",
				"botpGenAndBOTPCanNotBeNull", "scmc-ism-form"), seq);
	}

	public static String controlNotExist(String codeEditKey) {
		return String.format(ResManager.loadKDString("控件“%s”不存在。", "ControlNotExist", "scmc-ism-form"),
				codeEditKey);
	}

	public static String curBillNotExist() {
		return ResManager.loadKDString("数据不存在，请检查单据对象和单据编号。", "SettleLogEdit_0", "scmc-ism-form");
	}

	/**
	 * The index is printed unchanged, so the caller must pass the row number as users see it,
	 * unlike PlsSelectIndex, which adds one itself.
	 */
	public static String billNotExist(int index) {
		return String.format(ResManager.loadKDString("“结算检查”第%s行数据不存在，请检查单据对象、单据编号。", "IsmFuncPricingValidateEdit_0",
				"scmc-ism-form"), index);
	}

	public static String supplierNotAlloEmpty() {
		return ResManager.loadKDString("供应方结算组织不能为空。", "ProcessCenterFormPlugin_0", "scmc-ism-form");
	}

	public static String billTypeCaption() {
		return ResManager.loadKDString("单据类型", "IsmFuncValidateFromPlugin_0", "scmc-ism-form");
	}

	public static String sourceBillObjCaption() {
		return ResManager.loadKDString("源单据对象", "SettleGeneratePlanEdit_0", "scmc-ism-form");
	}

	public static String scriptTooLong() {
		return ResManager.loadKDString("脚本过大，将被截断。", "KSQLExpPlugin_3", "scmc-ism-form");
	}

	/**
	 * Same formatting rule as the other row messages: the row number fills the single %s slot.
	 */
	public static String targetAndSourceRepeat(Integer lineseq) {
		return String.format(ResManager.loadKDString("第%s行的“源单据对象”及“目标单据对象”重复。", "TargetAndSourceRepeat",
				"scmc-ism-form"), lineseq);
	}

	public static String turnToBackRuning() {
		return ResManager.loadKDString("转入后台处理成功，请稍候刷新查看执行结果。", "turnToBackRuning", "scmc-ism-form");
	}

	public static String releaseLockFinish() {
		return ResManager.loadKDString("解锁完成。", "releaseLockFinish", "scmc-ism-form");
	}

	public static String plsSelectTagFieldName() {
		return ResManager.loadKDString("请选择目标字段名称。", "PlsSelectTagFieldName", "scmc-ism-form");
	}

	public static String conditonDimIsEmpty() {
		return ResManager.loadKDString("请选择目标字段名称。", "ConditonDimIsEmpty_1", "scmc-ism-form");
	}

	/**
	 * The caller's error text follows the colon as given; a null message prints null.
	 */
	public static String billFitlerErro(String erroMessage) {
		return String.format(ResManager.loadKDString("单据过滤条件设置错误： %s。", "billFitlerErro", "scmc-ism-form"),
				erroMessage);
	}

	public static String matchConditionErro(String erroMessage) {
		return String.format(ResManager.loadKDString("匹配条件设置错误：%s。", "matchConditionErro", "scmc-ism-form"),
				erroMessage);
	}

	public static String leftMoreErro() {
		return ResManager.loadKDString("‘(’少于‘)’", "leftMoreErro", "scmc-ism-form");
	}

	public static String rightMoreErro() {
		return ResManager.loadKDString("‘(’多于‘)’", "rightMoreErro", "scmc-ism-form");
	}

	public static String plsSelect(String fieldName) {
		return String.format(ResManager.loadKDString("请选择“%s”。", "PlsSelect", "scmc-ism-form"), fieldName);
	}

	/**
	 * The positional specifiers let a translation put the field name before the row number. The
	 * row comes from the zero-based i plus one, so i = 0 reports row 1, and fieldName fills the
	 * second slot.
	 */
	public static String PlsSelectIndex(String fieldName, int i) {
		return String.format(ResManager.loadKDString("请选择第%1$s行的“%2$s”。", "PlsSelectIndex", "scmc-ism-form"),
				i + 1, fieldName);
	}

	public static String plsSelectExecuteData() {
		return ResManager.loadKDString("请选择要执行的数据。", "PlsSelectExecuteData", "scmc-ism-form");
	}

	public static String noSelectLine() {
		return ResManager.loadKDString("没有选中行。", "noSelectLine", "scmc-ism-form");
	}

	/**
	 * The row numbers are rendered with the collection's own toString, so a list of 1 and 3
	 * appears as [1, 3] inside the message. A null collection throws NullPointerException before
	 * any formatting happens.
	 */
	public static String PlsLineInsertConsts(Collection<Integer> seqs) {
		return String.format(ResManager.loadKDString("请录入第%s行的常量。", "PlsLineInsertConsts", "scmc-ism-form"),
				seqs.toString());
	}

	public static String plsInsertParamInfo() {
		return ResManager.loadKDString("请输入业务参数信息。", "plsInsertParamInfo", "scmc-ism-form");
	}

	/**
	 * The row list is first turned into one string by CommonUtils.transToStr, and that string
	 * fills the %s slot.
	 */
	public static String plsInsetConditionOrFormula(List<String> eptEntrySeq) {
		return String.format(ResManager.loadKDString("请填写第%s行的条件或常量。", "plsInsetConditionOrFormula", "scmc-ism-form"),
				CommonUtils.transToStr(eptEntrySeq));
	}

	/**
	 * This overload has no row number; the int overload below adds the settlement-check row.
	 */
	public static String pricingValidateFail() {
		return ResManager.loadKDString("取价失败，当前单据无法生成结算单据。", "pricingValidateFail", "scmc-ism-form");
	}

	/**
	 * rowIndex is printed as passed, with no offset, so callers supply the displayed row number.
	 */
	public static String pricingValidateFail(int rowIndex) {
		return String.format(
				ResManager.loadKDString("“结算检查”第%s行取价失败，当前单据无法生成结算单据。",
						"IsmFuncPricingValidateEdit_1", "scmc-ism-form"),
				rowIndex);
	}

	/**
	 * The row numbers arrive as one prepared string and are inserted without change, so the caller
	 * decides how several rows are separated.
	 */
	public static String plsInputBillNo(String seqs) {
		return String.format(ResManager.loadKDString("请填写“结算检查”第%s行“单据编号”。", "plsInputBillNo", "scmc-ism-form"),
				seqs);
	}

	public static String billNotExistSettleLog() {
		return ResManager.loadKDString("该单据不存在结算记录。", "billNotExistSettleLog", "scmc-ism-form");
	}

    public static String plsSelectField() {
        return ResManager.loadKDString("请选择字段", "plsSelectField", "scmc-ism-form");
    }

    /**
     * This overload wraps a caller-supplied, already localized name, so a value of customer gives
     * "please select customer". The no-argument version returns a fixed prompt under a different
     * key.
     */
    public static String plsSelectField(String localeValue) {
        return String.format(
                ResManager.loadKDString("请选择%s。", "plsSelectField2", "scmc-ism-form"), localeValue);
    }

    public static String plsSelectData() {
        // Reads from the bos-form-mvc resource project rather than scmc-ism-form, so its key and
        // translation belong to that project's resources.
        return ResManager.loadKDString("请选择一行数据。", "AbstractListView_2", "bos-form-mvc");
    }

    /**
     * Short status labels with no placeholders, used as they are loaded.
     */
    public static String allFail() {
        return ResManager.loadKDString("全部失败", "IsmFuncPricingValidateEdit_2", "scmc-ism-form");
    }

    public static String partFail() {
        return ResManager.loadKDString("部分失败", "IsmFuncPricingValidateEdit_3", "scmc-ism-form");
    }

    /**
     * count is the number of records that will be shown; 100 produces the text saying only 100
     * records are displayed.
     */
    public static String tooMuchData(int count) {
        return String.format(ResManager.loadKDString("选择的数据过多，只展示%s条数据。",
                "IsmFuncPricingValidateEdit_5", "scmc-ism-form"), count);
    }
    
    /**
     * Returns only the message listing which settlement results permit unsettlement; no status is
     * checked here.
     */
    public static String notAllowUnsettle() {
        return ResManager.loadKDString("只有全部审核成功、全部保存成功、部分保存成功、结算执行中的单据才允许反结算，请重新选择。",
                "IsmFuncPricingValidateEdit_6", "scmc-ism-form");
    }
    
    /**
     * Returns only the message for repeated settlement of fully approved bills; the condition
     * itself is not evaluated in this method.
     */
    public static String notAllowSettle() {
        return ResManager.loadKDString("结算结果为全部审核成功的单据不允许重复结算，请重新选择。",
                "IsmFuncPricingValidateEdit_7", "scmc-ism-form");
    }
}
