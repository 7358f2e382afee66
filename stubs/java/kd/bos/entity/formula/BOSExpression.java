/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.entity.formula;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.jexl3.JexlBuilder;

/**
 * An expression and the variables it reads (dotted keys kept whole), as Apache Commons JEXL parses them.
 */
public class BOSExpression {

    private final String expr;

    private final Set<String> vars = new HashSet<>();

    public BOSExpression(String expr) {
        this.expr = expr;
        for (List<String> var : new JexlBuilder().create().createScript(expr).getVariables()) {
            vars.add(String.join(".", var));
        }
    }

    public String getExpr() {
        return expr;
    }

    public Set<String> getVars() {
        return vars;
    }
}
