package com.garnoro.close.api.base;

import A1.s_2;

public final class StringSearch {

    // Delegates to the library helper with the string passed last.
    public static int findIndex(String string, int sought, int fromIndex) {
        // The argument order differs from this method's, so keep the reorder.
        return s_2.a(sought, fromIndex, string);
    }
}
