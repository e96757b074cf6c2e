package com.lanvania.one.util;

/**
 * 字符串截取
 */
public class StringUtils {

    /**
     * 返回第一次出现 separator 之前的部分，如 ("20.00", ".") 得 "20"；没有 separator 时返回原串。
     */
    public static String substringBefore(String str, String separator) {
        int pos = str.indexOf(separator);
        return pos == -1 ? str : str.substring(0, pos);
    }
}
