/*
 * Tests red-bill pricing on couples built from the shared JSON test data, running the action once
 * per case with the ism_priceredbill parameter overwritten. With the parameter on, the red couple
 * is expected to take currency, exchange rate date, prices, tax rate and price unit from a blue
 * bill in its group, pair by pair, while the blue couple stays unpriced. With it off, no couple
 * and no pair is priced.
 */
package kd.scmc.ism.business.action.impl.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import kd.scmc.ism.common.model.ISMRequestContext;
import kd.scmc.ism.common.model.ISMServiceContext;
import kd.scmc.ism.model.bill.impl.CoupleSettleBillEntriesModel;
import kd.scmc.ism.model.bill.impl.CoupleSettleBillsModel;
import kd.scmc.ism.model.mapcfg.SettleBillMapCfg;
import standin.Start;
import standin.Store;

class RedBillPricingActionTest {

    /**
     * Writes the parameter into the loaded pricing params before the request context is built from
     * them, so the action reads the value given here.
     */
    private List<CoupleSettleBillsModel> price(String paramValue) {
        JsonNode pricing = Store.load("src/test/resources/test-data.json").path("pricing");
        ((ObjectNode) pricing.path("params")).put("ism_priceredbill", paramValue);
        // The same mapping backs both the request context and the service context.
        SettleBillMapCfg mapCfg = SettleBillMapCfg.buildAll();
        ISMRequestContext reqContext = Start.requestContext(pricing, mapCfg);
        // Going through doPricing also runs the skip check, not only the pricing itself.
        new RedBillPricingAction().doPricing(reqContext, new ISMServiceContext(mapCfg));
        return reqContext.getSupDemBillInfos();
    }

    @Test
    void pricesRedCouplesFromTheNewestBlueBillOfTheirGroup() {
        // The padded upper-case value expects the parameter to be read trimmed and without regard
        // to case.
        List<CoupleSettleBillsModel> couples = price(" TRUE ");
        CoupleSettleBillsModel red = couples.get(0);
        // false means the couple has been priced.
        assertFalse(red.isPricing());
        assertEquals(Long.valueOf(2), red.getSettleCurrencyId());
        assertEquals("2026-02-01", new SimpleDateFormat("yyyy-MM-dd").format(red.getExRateDate()));

        // The first pair takes the blue entry's values as they are: price 10, price with tax 11.3,
        // tax rate 3, price unit 5, and currency 2, the same as the couple's.
        CoupleSettleBillEntriesModel first = red.getEntries().get(0);
        assertEquals(new BigDecimal("10"), first.getRePrice());
        assertEquals(new BigDecimal("11.3"), first.getRePriceWithTax());
        assertEquals(Long.valueOf(3), first.getTaxRateId());
        assertEquals(Long.valueOf(5), first.getPriceUnit());
        assertEquals(Long.valueOf(2), first.getPriceCurrencyId());
        // the blue entry has only a price with tax: the price takes it
        assertEquals(new BigDecimal("22.6"), red.getEntries().get(1).getRePrice());
        // no blue entry has the groupseq 9
        assertTrue(red.getEntries().get(2).getPricedInfos().isEmpty());
        // A pair with no matching blue entry keeps a null price.
        assertNull(red.getEntries().get(2).getRePrice());

        // The blue couple is left as found: unpriced, with no settlement currency.
        CoupleSettleBillsModel blue = couples.get(1);
        assertTrue(blue.isPricing());
        assertNull(blue.getSettleCurrencyId());
    }

    @Test
    void leavesEverythingUnpricedWhenTheParameterIsOff() {
        // Each couple's first pair is read, so every couple in the data needs at least one pair.
        for (CoupleSettleBillsModel couple : price("false")) {
            assertTrue(couple.isPricing());
            assertNull(couple.getEntries().get(0).getRePrice());
        }
    }
}
