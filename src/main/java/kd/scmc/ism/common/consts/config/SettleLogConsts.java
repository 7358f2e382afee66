/*
 * Holds the settle log's entry key and builds select lists that read its entry fields under their
 * own keys.
 */
package kd.scmc.ism.common.consts.config;

import java.util.ArrayList;
import java.util.List;

import kd.scmc.ism.common.utils.CommonUtils;

/**
 * 结算日志（ism_settlelog）常量
 */
public class SettleLogConsts {

    public static final String ENTRY_ENTITY = "entryentity";

    /**
     * 分录字段查询列，各字段以自身标识取回，如“entryentity.groupnumber as groupnumber”
     */
    public static String buildEntryFields(String... keys) {
        List<String> fields = new ArrayList<>();
        for (String key : keys) {
            // For keys groupnumber and price this gives "entryentity.groupnumber as
            // groupnumber,entryentity.price as price".
            fields.add(ENTRY_ENTITY + '.' + key + " as " + key);
        }
        return CommonUtils.transToStr(fields);
    }
}
