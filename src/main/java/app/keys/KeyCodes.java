/*
 * A static initializer builds a set of long key constants from KeyFactory2.c and also makes many
 * further KeyFactory2.c and d_2.v calls whose results are not stored. Everything runs once, in
 * source order, when the class is first initialized, and isSameKey compares two of the long
 * values. The class is abstract and has no instance members, so it serves only as a holder for the
 * constants and the helper.
 */
package app.keys;

import input.KeyFactory2;

public abstract class KeyCodes {
    /**
     * Assigned in the static block rather than at declaration, so none of these fields is a
     * compile-time constant: reading any of them from another class triggers initialization of
     * KeyCodes and therefore runs every call in the block.
     */
    public static final int KEY_NONE;
    public static final long KEY_SET_A;
    public static final long KEY_SET_B;
    public static final long KEY_SET_C;
    public static final long KEY_SET_D;
    public static final long KEY_SET_E;
    public static final long KEY_SET_F;
    public static final long KEY_SET_G;
    public static final long KEY_SET_H;
    public static final long KEY_SET_I;
    public static final long KEY_SET_J;
    public static final long KEY_SET_K;
    public static final long KEY_SET_L;
    public static final long KEY_SET_M;

    static {
        // KEY_NONE is an int 0 while every other constant is a long, so passing it to isSameKey
        // widens it to 0L.
        KEY_NONE = 0;
        // Calls whose results are discarded still execute, in exactly the order written; moving or
        // deleting a line changes what runs during initialization and in what sequence.
        KeyFactory2.c(0);
        KeyFactory2.c(1);
        KeyFactory2.c(2);
        KeyFactory2.c(3);
        // Each stored constant holds whatever KeyFactory2.c returns for the argument written
        // beside it, and nothing in this class changes it afterwards.
        KEY_SET_A = KeyFactory2.c(4);
        // Each d_2.v call receives five int arguments and its result, if any, is dropped.
        com.google.android.material.datepicker.d_2.v(259, 260, 261, 262, 263);
        com.google.android.material.datepicker.d_2.v(280, 281, 282, 283, 5);
        KeyFactory2.c(6);
        KEY_SET_B = KeyFactory2.c(19);
        KEY_SET_C = KeyFactory2.c(20);
        KEY_SET_D = KeyFactory2.c(21);
        KEY_SET_E = KeyFactory2.c(22);
        KEY_SET_F = KeyFactory2.c(23);
        com.google.android.material.datepicker.d_2.v(268, 269, 270, 271, 24);
        com.google.android.material.datepicker.d_2.v(25, 26, 27, 28, 7);
        com.google.android.material.datepicker.d_2.v(8, 9, 10, 11, 12);
        com.google.android.material.datepicker.d_2.v(13, 14, 15, 16, 81);
        com.google.android.material.datepicker.d_2.v(69, 17, 70, 18, 29);
        com.google.android.material.datepicker.d_2.v(30, 31, 32, 33, 34);
        com.google.android.material.datepicker.d_2.v(35, 36, 37, 38, 39);
        com.google.android.material.datepicker.d_2.v(40, 41, 42, 43, 44);
        com.google.android.material.datepicker.d_2.v(45, 46, 47, 48, 49);
        com.google.android.material.datepicker.d_2.v(50, 51, 52, 53, 54);
        com.google.android.material.datepicker.d_2.v(55, 56, 57, 58, 59);
        KeyFactory2.c(60);
        KEY_SET_G = KeyFactory2.c(61);
        KEY_SET_H = KeyFactory2.c(62);
        KeyFactory2.c(63);
        KeyFactory2.c(64);
        KeyFactory2.c(65);
        KEY_SET_I = KeyFactory2.c(66);
        KeyFactory2.c(67);
        // Arguments are not ascending here: 112 is passed before 111, which feeds KEY_SET_J, so
        // keep this pairing when editing.
        KeyFactory2.c(112);
        KEY_SET_J = KeyFactory2.c(111);
        com.google.android.material.datepicker.d_2.v(113, 114, 115, 116, 117);
        com.google.android.material.datepicker.d_2.v(118, 119, 120, 121, 122);
        com.google.android.material.datepicker.d_2.v(123, 124, 277, 278, 279);
        com.google.android.material.datepicker.d_2.v(68, 71, 72, 76, 73);
        com.google.android.material.datepicker.d_2.v(74, 75, 77, 78, 79);
        KeyFactory2.c(80);
        KeyFactory2.c(82);
        KeyFactory2.c(83);
        KeyFactory2.c(84);
        KEY_SET_K = KeyFactory2.c(92);
        KEY_SET_L = KeyFactory2.c(93);
        com.google.android.material.datepicker.d_2.v(94, 95, 96, 97, 98);
        com.google.android.material.datepicker.d_2.v(99, 100, 101, 102, 103);
        com.google.android.material.datepicker.d_2.v(104, 105, 106, 107, 108);
        com.google.android.material.datepicker.d_2.v(109, 110, 188, 189, 190);
        com.google.android.material.datepicker.d_2.v(191, 192, 193, 194, 195);
        com.google.android.material.datepicker.d_2.v(196, 197, 198, 199, 200);
        com.google.android.material.datepicker.d_2.v(201, 202, 203, 125, 131);
        com.google.android.material.datepicker.d_2.v(132, 133, 134, 135, 136);
        com.google.android.material.datepicker.d_2.v(137, 138, 139, 140, 141);
        com.google.android.material.datepicker.d_2.v(142, 143, 144, 145, 146);
        com.google.android.material.datepicker.d_2.v(147, 148, 149, 150, 151);
        com.google.android.material.datepicker.d_2.v(152, 153, 154, 155, 156);
        KeyFactory2.c(157);
        KeyFactory2.c(158);
        KeyFactory2.c(159);
        KEY_SET_M = KeyFactory2.c(160);
        com.google.android.material.datepicker.d_2.v(161, 162, 163, 126, 127);
        com.google.android.material.datepicker.d_2.v(85, 86, 130, 87, 88);
        com.google.android.material.datepicker.d_2.v(89, 90, 128, 222, 129);
        com.google.android.material.datepicker.d_2.v(226, 272, 273, 274, 275);
        com.google.android.material.datepicker.d_2.v(91, 164, 165, 166, 167);
        com.google.android.material.datepicker.d_2.v(168, 169, 170, 171, 172);
        com.google.android.material.datepicker.d_2.v(173, 174, 175, 176, 177);
        com.google.android.material.datepicker.d_2.v(178, 179, 180, 181, 182);
        com.google.android.material.datepicker.d_2.v(183, 184, 185, 186, 187);
        com.google.android.material.datepicker.d_2.v(204, 205, 206, 207, 208);
        com.google.android.material.datepicker.d_2.v(209, 210, 211, 212, 213);
        com.google.android.material.datepicker.d_2.v(214, 215, 216, 217, 218);
        com.google.android.material.datepicker.d_2.v(219, 220, 221, 223, 224);
        com.google.android.material.datepicker.d_2.v(276, 225, 229, 230, 231);
        com.google.android.material.datepicker.d_2.v(232, 233, 234, 235, 236);
        com.google.android.material.datepicker.d_2.v(237, 238, 239, 240, 241);
        com.google.android.material.datepicker.d_2.v(242, 243, 244, 245, 246);
        com.google.android.material.datepicker.d_2.v(247, 248, 249, 250, 251);
        com.google.android.material.datepicker.d_2.v(252, 253, 254, 255, 256);
        com.google.android.material.datepicker.d_2.v(257, 258, 264, 265, 266);
        com.google.android.material.datepicker.d_2.v(267, 284, 285, 286, 287);
        // This is the last call in the block; once it returns every constant above is set.
        KeyFactory2.c(288);
    }

    /**
     * Plain primitive equality with no masking or normalisation; for example isSameKey(5L, 5L) is
     * true and isSameKey(5L, 6L) is false.
     */
    public static final boolean isSameKey(long key, long other) {
        return key == other;
    }
}
