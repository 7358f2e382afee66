/*
 * Builds localized prompts for a required field, deleting virtual bills, an empty result and
 * missing field mappings. Each text is loaded by key from the scmc-ism-form resource group and
 * filled with String.format where it has slots.
 */
package kd.scmc.ism.lang;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.BillEntityType;
import kd.bos.form.field.FieldEdit;
import kd.scmc.ism.common.utils.CommonUtils;

public class ReportLang {

    /**
     * 页面控件非空校验。
     */
    public static String propertyNotEmpty(FieldEdit control) {
        // The slot takes the display name of the property bound to control, so control must have a
        // property.
        return String.format(ResManager.loadKDString("请填写%s。", "propertyNotEmpty", "scmc-ism-form"), control.getProperty().getDisplayName());
    }

    public static String srcbillNotExistToDeal() {
        return ResManager.loadKDString("请选择 “源单存在” 为 “否” 的数据进行处理 “手工删除虚单”。", "srcbillNotExistToDeal", "scmc-ism-form");
    }

    /**
     * 没有符合条件的数据。
     */
    public static String noReportData() {
        return ResManager.loadKDString("没有符合条件的数据。", "noReportData", "scmc-ism-form");
    }

    /**
     * 删除虚单的二次确认。
     */
    public static String vbillDeleteCheck() {
        return ResManager.loadKDString("删除选中的虚单后将无法恢复，确定要删除吗？", "vbillDeleteCheck", "scmc-ism-form");
    }

    /**
     * “%1$s”的结算单据映射配置未配置“%2$s”的字段映射。
     */
    public static String noConfigBillFieldMapping(BillEntityType billEntityType, List<IDataEntityProperty> modelProps) {
        // A LinkedHashSet keeps the properties in list order and drops repeated display names.
        Set<String> propNames = new LinkedHashSet<>(16);
        for (IDataEntityProperty property : modelProps) {
            // Each name is the current-locale value wrapped in ASCII double quotes, and the joined
            // result sits inside the template's Chinese quotes.
            propNames.add(String.format("\"%s\"", property.getDisplayName().getLocaleValue()));
        }
        // 该结算单据未配置“xx，xx”的字段
        return String.format(ResManager.loadKDString("“%1$s”的结算单据映射配置未配置“%2$s”的字段映射。", "noConfigBillFieldMapping", "scmc-ism-form"), billEntityType.getDisplayName().getLocaleValue(), CommonUtils.transToStr(propNames));
    }

}
