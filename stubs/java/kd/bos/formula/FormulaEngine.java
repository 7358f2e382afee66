/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.formula;

import java.util.Map;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.MapContext;

/**
 * Evaluates an expression on named values; the evaluation is handed to Apache Commons JEXL.
 */
public class FormulaEngine {

    public static Object execExcelFormula(String expr, Map<String, Object> values, Object functions) {
        return new JexlBuilder().create().createExpression(expr).evaluate(new MapContext(values));
    }
}
