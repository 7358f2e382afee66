/*
 * Shortens error texts so they fit the settle log header's error message field.
 */
package kd.scmc.ism.common.utils;

/**
 * 结算日志工具
 */
public class SettleLogUtils {

    /**
     * 结算日志单头错误信息字段的长度
     */
    private static final int HEAD_ERRO_MSG_LENGTH = 255;

    /**
     * 错误信息超过单头错误信息字段长度时，保留开头部分
     */
    public static String headErroMsgCutDown(String erroMsg) {
        // Null and texts of at most 255 chars pass through unchanged; a 300-char text keeps its
        // first 255.
        if (erroMsg == null || erroMsg.length() <= HEAD_ERRO_MSG_LENGTH) {
            return erroMsg;
        }
        return erroMsg.substring(0, HEAD_ERRO_MSG_LENGTH);
    }
}
