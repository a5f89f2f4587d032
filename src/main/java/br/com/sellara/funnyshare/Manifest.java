/*
 * Holds the app's custom permission name as a string constant for code references.
 */
package br.com.sellara.funnyshare;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="br.com.sellara.giffunnyshare.permission.C2D_MESSAGE";
    }
}
