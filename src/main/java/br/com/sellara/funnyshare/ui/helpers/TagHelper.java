package br.com.sellara.funnyshare.ui.helpers;

public final class TagHelper {

    // Singleton Pattern
    private static TagHelper sInstance;

    public static TagHelper getInstance() {
        if (sInstance == null) sInstance = new TagHelper();
        return sInstance;
    }

    private TagHelper() {}

    /**
     * A tag is shown as "#tag", so it is one hashtag word: at least one character, each a letter
     * (accented ones too), a digit or '_'. Spaces, '#' and other symbols make it invalid, and the
     * empty text the field starts with is invalid too.
     */
    public boolean isValid(String tag) {
        if (tag.isEmpty()) return false;

        for (int i = 0; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_') return false;
        }
        return true;
    }
}
