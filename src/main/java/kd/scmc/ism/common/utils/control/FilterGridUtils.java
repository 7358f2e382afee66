/*
 * Turns a saved filter grid text into a query filter or an expression. Both methods parse the text
 * with Jackson and walk its rows in order, joining them with AND. A row's field, compare and value
 * are read by name, so extra properties are ignored.
 */
package kd.scmc.ism.common.utils.control;

import java.io.IOException;
import java.io.UncheckedIOException;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.entity.formula.BOSExpression;
import kd.bos.orm.query.QFilter;

/**
 * 过滤表格保存的条件文本转换：文本为JSON行数组，每行为字段标识（field）、比较符（compare：=、!=、>、>=、<、<=）及值（value），各行以AND连接
 */
public class FilterGridUtils {

    /**
     * One mapper is shared by all calls; Jackson lets readTree run on it from several threads at
     * once.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * 转换为查询条件
     */
    public static QFilter filterTextToQfilter(String billType, String filterText) {
        // Stays null when the array has no rows, so the caller then gets null, not a filter.
        QFilter filter = null;
        for (JsonNode row : parse(filterText)) {
            // A numeric JSON value keeps its number type in the query. Any other value, including
            // true or false, is passed as its text.
            QFilter rowFilter = new QFilter(row.path("field").asText(), row.path("compare").asText(),
                row.path("value").isNumber() ? row.path("value").numberValue() : row.path("value").asText());
            // Rows chain left to right: rows a, b and c give a.and(b).and(c).
            filter = filter == null ? rowFilter : filter.and(rowFilter);
        }
        return filter;
    }

    /**
     * 转换为表达式，变量为各行的字段标识
     */
    public static BOSExpression filterTextToExpression(String billType, String filterText) {
        StringBuilder expr = new StringBuilder();
        for (JsonNode row : parse(filterText)) {
            if (expr.length() > 0) {
                expr.append(" && ");
            }
            String compare = row.path("compare").asText();
            JsonNode value = row.path("value");
            // The query's = becomes == in the expression; the other signs pass through. Field qty
            // with >= and 5 gives "qty >= 5". Text is quoted, and backslashes are doubled before
            // quotes are escaped, so the escape added for a quote is not doubled again: O'K
            // becomes 'O\'K'.
            expr.append(row.path("field").asText()).append(' ').append("=".equals(compare) ? "==" : compare).append(' ')
                .append(value.isNumber() ? value.asText()
                    : '\'' + value.asText().replace("\\", "\\\\").replace("'", "\\'") + '\'');
        }
        return new BOSExpression(expr.toString());
    }

    private static JsonNode parse(String filterText) {
        try {
            return MAPPER.readTree(filterText);
        } catch (IOException e) {
            // Malformed JSON comes out as an unchecked exception, so neither public method
            // declares IOException.
            throw new UncheckedIOException(e);
        }
    }
}
