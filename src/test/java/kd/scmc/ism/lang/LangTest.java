/*
 * Checks the text builders of the pricing, form, validation and report messages. It covers how
 * pricing sources are joined or fall back when none are given, how a pricing failure's text is
 * cut, and how arguments fill the messages.
 */
package kd.scmc.ism.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.property.TextProp;
import kd.bos.form.field.FieldEdit;

class LangTest {

    @Test
    void pricingSourcesJoinTheirTextsOrFallBack() {
        // Each source text follows the prefix after one space.
        assertEquals("币种来源： 取对单价格。 取关联正向业务虚单价格。",
            PricingLang.currencyInfo(Arrays.asList(PricingLang.coupleBillPricing(), PricingLang.priceBlueBill())));
        // An empty list and a null list both give the fallback, and the currency and price
        // fallbacks read differently.
        assertEquals("币种来源： 未匹配到取价规则。", PricingLang.currencyInfo(Collections.emptyList()));
        assertEquals("价格来源： 取关联正向业务虚单价格。", PricingLang.priceInfo(Collections.singletonList(PricingLang.priceBlueBill())));
        assertEquals("价格来源： 未匹配到取价规则分录。", PricingLang.priceInfo(null));
    }

    @Test
    void pricingFailureCarriesTheStackTraceCutDown() {
        // 1000 chars make the exception text longer than the 255-char cut.
        char[] longMessage = new char[1000];
        Arrays.fill(longMessage, 'x');
        String text = PricingLang.pricingCallFail(new IllegalStateException(new String(longMessage)));
        assertTrue(text.startsWith("调用取价服务异常：java.lang.IllegalStateException: xxx"));
        // Total length is the prefix, exactly 255 chars of exception text, and the closing mark,
        // so the cut applies to the exception text alone.
        assertEquals("调用取价服务异常：".length() + 255 + "。".length(), text.length());
    }

    @Test
    void messagesTakeTheirArguments() {
        // The row index is zero-based in the call and one-based in the text: 0 shows as row 1.
        assertEquals("请选择第1行的“物料”。", FormLang.PlsSelectIndex("物料", 0));
        // This index is shown as given: 2 shows as row 2.
        assertEquals("请填写分录第2行“供应方结算组织”或“需求方结算组织”。", ValidateLang.entrySupAndDemNotAllowEmpty(2));

        IDataEntityProperty groupNumber = new TextProp("groupnumber", "成组号", null);
        FieldEdit edit = new FieldEdit();
        edit.setProperty(groupNumber);
        // The message names the edit's field by its display name.
        assertEquals("请填写成组号。", ReportLang.propertyNotEmpty(edit));
        // The repeated property is listed once; each display name is quoted and the names are
        // joined with a comma.
        assertEquals("“销售出库单”的结算单据映射配置未配置“\"成组号\",\"单价\"”的字段映射。",
            ReportLang.noConfigBillFieldMapping(new BillEntityType("im_saloutbill", "销售出库单"),
                Arrays.asList(groupNumber, new TextProp("price", "单价", null), groupNumber)));
    }
}
