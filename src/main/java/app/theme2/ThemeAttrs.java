package app.theme2;

/**
 * Entry order fixes each id's array index, so keep it stable.
 */
public abstract class ThemeAttrs {
    public static final int[] ATTR_IDS = { 2130968849, 2130968850, 2130968851, 2130968852, 2130968853 };
}
