/*
 * Tests whether a string is null or has no characters; whitespace counts as content.
 */
package com.app.base.text;

public class StringUtil {

    /**
     * null 或空串
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
