package kd.scmc.ism.common.consts.config;

/**
 * 结算日志（ism_settlelog）常量
 */
public class SettleLogConsts {

    public static final String ENTRY_ENTITY = "entryentity";

    /**
     * 分录字段查询列，各字段以自身标识取回，如“entryentity.groupnumber as groupnumber”
     */
    public static String buildEntryFields(String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(ENTRY_ENTITY).append('.').append(key).append(" as ").append(key);
        }
        return sb.toString();
    }
}
