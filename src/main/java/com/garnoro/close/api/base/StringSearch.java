package com.garnoro.close.api.base;

public final class StringSearch {

    // Delegates to the library helper with the string passed last.
    public static int findIndex(String string, int sought, int fromIndex) {
        // The argument order differs from this method's, so keep the reorder.
        return string.indexOf(sought, fromIndex);
    }
}
