package br.com.sellara.funnyshare.utils;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Upper-cases only the first character, so "love" gives "Love" and the rest is kept as is.
     * Character.toUpperCase ignores the locale, so resource names built from it do not change
     * with the device language. An empty string is returned as is.
     */
    public static String capittalize(String text) {
        if (text.isEmpty()) return text;

        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
