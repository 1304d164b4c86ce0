/*
 * Static setup passes the standard and URL-safe Base64 alphabets to f9.e_2.m and keeps the data of
 * the first result in a.
 */
package Jh;

import okio.ByteString;

public abstract class a_2 {

    public static final byte[] a;

    static {
        // Loads ByteString before the alphabets are encoded.
        ByteString byteString = ByteString.EMPTY;
        a = f9.e_2.m("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        f9.e_2.m("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
