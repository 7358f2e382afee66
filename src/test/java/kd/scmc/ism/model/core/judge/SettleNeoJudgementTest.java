package kd.scmc.ism.model.core.judge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Store;

class SettleNeoJudgementTest {

    @BeforeAll
    static void load() {
        Store.load("src/test/resources/test-data.json");
    }

    private static Map<Long, Long> judge(String billType, Long... billIds) {
        Map<Long, Long> billToRule = new TreeMap<>();
        SettleNeoJudgement.create(billType).getBillHandler(Arrays.asList(billIds))
            .forEach((billId, handler) -> billToRule.put(billId, handler.getId()));
        return billToRule;
    }

    /**
     * Two rules: each row is matched through the formula engine, the first rule by priority taking it.
     * Bill 1 has a settle relation, bills 2 and 8 differ in orgs, bill 5's orgs are equal and bill 4's owner
     * is a customer.
     */
    @Test
    void severalRulesJudgeThroughTheFormulaEngine() {
        Map<Long, Long> expected = new TreeMap<>();
        expected.put(1L, 31L);
        expected.put(2L, 31L);
        expected.put(8L, 32L);
        assertEquals(expected, judge("im_saloutbill", 1L, 2L, 4L, 5L, 8L));
    }

    /**
     * One rule: its filter goes into the query, which leaves out bill 7.
     */
    @Test
    void oneRuleFiltersInTheQuery() {
        assertEquals(Collections.singletonMap(6L, 33L), judge("im_purinbill", 6L, 7L));
    }
}
