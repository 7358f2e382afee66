/*
 * Tests mapping config lookups on the shared data file, and the error raised when a mapping's
 * billentry key names no entry.
 */
package kd.scmc.ism.model.mapcfg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;
import standin.Store;

class SettleBillMapCfgTest {

    @Test
    void answersLookupsOnTheLoadedMappings() {
        // The data is loaded before buildAll, which builds the mappings from it.
        Store.load("src/test/resources/test-data.json");
        SettleBillMapCfg cfg = SettleBillMapCfg.buildAll();
        assertTrue(cfg.isContain("im_purinbill"));
        // Two mappings are loaded, one per source bill type.
        assertEquals(2, cfg.getBillEntitys().size());

        assertEquals("settlecurrency", cfg.getFieldSrcKey("im_saloutbill", "settlecy"));
        // Location 0 is header and 1 is entry, matching BillFieldInfo's LOC_HEAD and LOC_ENTRY.
        assertEquals(0, cfg.getFieldLoc("im_saloutbill", "settlecy"));
        assertEquals("billentry.price", cfg.getFieldSrcKey("im_saloutbill", "price"));
        // getFieldSrcKey keeps the entry prefix of the mapped key; getFieldKey keeps only its last
        // segment.
        assertEquals("price", cfg.getFieldKey("im_saloutbill", "price"));
        assertEquals(1, cfg.getFieldLoc("im_saloutbill", "price"));
        // An unmapped field gives a null source key and header location 0.
        assertNull(cfg.getFieldSrcKey("im_purinbill", "price"));
        assertEquals(0, cfg.getFieldLoc("im_purinbill", "price"));

        // A mapped field is aliased to its own key, the unmapped exratedate and price become the
        // constants '' and 0, and billentry itself is left out of the list.
        assertEquals(Arrays.asList("billentry.groupnumber as groupnumber", "'' as exratedate", "0 as price"),
            cfg.getSelectFields("im_purinbill", Arrays.asList("groupnumber", "exratedate", "price", "billentry")));
    }

    @Test
    void refusesAMappingWhoseBillEntryIsNoEntry() {
        Store.load("src/test/resources/refused-mapping.json");
        // A mapping whose billentry key names no entry of the bill stops buildAll with
        // KDBizException.
        KDBizException e = assertThrows(KDBizException.class, SettleBillMapCfg::buildAll);
        assertEquals("来源单据为“销售出库单”的结算单据映射配置的分录标识配置错误，请配置正确的单据分录标识。", e.getMessage());
    }
}
