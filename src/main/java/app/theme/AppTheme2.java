/*
 * Defines the app theme: a static block builds one shared eight-style typography object, two
 * composition-local keys and a colour holder, and ThemedContent wraps caller content in them.
 * ThemedContent runs inside a Compose restart group. When the caller's change flags and the
 * composer allow it, it skips all work. Otherwise it resolves the dark-theme flag, derives ten
 * text styles and a shape scheme, and provides two composition-local values around a composable
 * lambda built from ThemedContentBody. When the group closes, a ThemedContentUpdate carrying the
 * call's arguments is attached to the returned scope. The static fields are read by ThemedContent,
 * and Java class initialisation sets all four before any static method of the class can run.
 */
package app.theme;

import app.composable.ComposableContent;
import app.composable.ComposableLambdaHelper;
import app.emoji.TextUnits;
import app.graphics.ColorDefaults;
import app.graphics.ThemeColors;
import app.http.validation.FontFamilies;
import app.http.validation.FontFamilyDefaults;
import app.http.validation.ParagraphStyleDefaults;
import app.http.validation.TextStyleDefaults;
import app.profile.ProfileDefaultsSupplier;
import app.resources.ColorResource;
import app.runtime.ComposeNodeHelper;
import app.runtime.Composer;
import app.runtime.ComposerImpl;
import app.runtime.CompositionLocalKey;
import app.runtime.ProvidedValue;
import app.runtime.ScopeUpdateScope;
import app.shape.ShapeDefaults;
import app.tracking.TrackingMapAction;
import app.units.ColorUtils;

import androidx.compose.material.A_2;
import androidx.compose.material.O0_2;
import androidx.compose.material.Z0_2;
import androidx.compose.material.a1_2;
import androidx.compose.material.y_2;
import androidx.compose.ui.text.TextStyle;

import com.mylaps.eventapp.kennedymarssomeren.R;

/**
 * Holds only static members: four fields set once in the static initialiser and the ThemedContent
 * function. The class is abstract, so it is never instantiated directly.
 */
public abstract class AppTheme2 {
    /**
     * Eight TextStyles built in the static block, all coloured with ThemeColors.textColor and all
     * sharing one paragraph object. ThemedContent provides this object through the key stored in
     * shapes, not through a key of its own.
     */
    public static final SelectedParticipant typography;
    /**
     * Composition-local key built around ProfileDefaultsSupplier(2). Despite the field name,
     * ThemedContent uses it to provide the SelectedParticipant typography object, so readers of
     * this key receive typography.
     */
    public static final CompositionLocalKey shapes;
    /**
     * Bundles the y_2 colour scheme with textColor and surfaceColor. ThemedContent reads its
     * contentColor for most themed styles and provides the whole object under extraShapes.
     */
    public static final AppColors colors;
    /**
     * Second composition-local key, built around ProfileDefaultsSupplier(3). The only difference
     * from shapes is the int passed to the supplier. ThemedContent uses it to provide the
     * AppColors instance.
     */
    public static final CompositionLocalKey extraShapes;

    static {
        // Every style built in this block receives this same paragraph object. ThemedContent also
        // reads StoppedState.defaultParagraph for all ten of its themed styles, so changing it
        // alters both sets of styles at once.
        ParagraphStyleDefaults paragraph = StoppedState.defaultParagraph;
        // headline1 uses a 60 sp size and a 72 sp line height, which leaves 12 sp of leading (a
        // 1.2 ratio).
        long headline1Size = TextUnits.getSp(60);
        long headline1LineHeight = TextUnits.getSp(72);
        // Read once and reused for all eight typography styles, for one slot of the colour scheme
        // and for the AppColors constructor. A different ThemeColors.textColor therefore moves all
        // three together.
        long textColor = ThemeColors.textColor;
        // Passes 0L in the spacing position. headline2 passes the negated em value instead, and
        // these two calls also pass different trailing ints (16646108 here, 16645980 there).
        TextStyle headline1 = new TextStyle(textColor, headline1Size, paragraph, 0L, headline1LineHeight, 16646108);
        // headline2 uses a 36 sp size and an equal 36 sp line height, so the line height adds no
        // leading, unlike the 1.2 ratio of headline1.
        long headline2Size = TextUnits.getSp(36);
        long headline2LineHeight = TextUnits.getSp(36);
        // A 0.02 em spacing value. It goes through TextUnits.checkAlpha before its raw number is
        // read and negated, and only the negated form is ever passed to a style.
        long letterSpacing = TextUnits.getEm(0.02);
        TextUnits.checkAlpha(letterSpacing);
        // Negated letter spacing, keeping the unit type of the original value
        long negatedSpacing = TextUnits.pack(-ColorUtils.getValue(letterSpacing), 0xff00000000L & letterSpacing);
        // The only style in the static typography with a non-zero spacing argument. With the 0.02
        // em input above, it ends up at -0.02 em in the same unit.
        TextStyle headline2 = new TextStyle(textColor, headline2Size, paragraph, negatedSpacing, headline2LineHeight, 16645980);
        // subtitle1 uses 20 sp text on a 26 sp line, a 6 sp gap.
        long subtitle1Size = TextUnits.getSp(20);
        long subtitle1LineHeight = TextUnits.getSp(26);
        TextStyle subtitle1 = new TextStyle(textColor, subtitle1Size, paragraph, 0L, subtitle1LineHeight, 16646108);
        // subtitle2 uses 18 sp text on a 24 sp line.
        long subtitle2Size = TextUnits.getSp(18);
        long subtitle2LineHeight = TextUnits.getSp(24);
        TextStyle subtitle2 = new TextStyle(textColor, subtitle2Size, paragraph, 0L, subtitle2LineHeight, 16646108);
        // body1 uses 16 sp text on a 24 sp line, a 1.5 ratio. The local name body12 is the one
        // passed to SelectedParticipant.
        long body1Size = TextUnits.getSp(16);
        long body1LineHeight = TextUnits.getSp(24);
        TextStyle body12 = new TextStyle(textColor, body1Size, paragraph, 0L, body1LineHeight, 16646108);
        // body2 uses 14 sp text on a 20 sp line.
        long body2Size = TextUnits.getSp(14);
        long body2LineHeight = TextUnits.getSp(20);
        TextStyle body2 = new TextStyle(textColor, body2Size, paragraph, 0L, body2LineHeight, 16646108);
        // caption1 uses 12 sp text on a 16 sp line.
        long caption1Size = TextUnits.getSp(12);
        long caption1LineHeight = TextUnits.getSp(16);
        TextStyle caption1 = new TextStyle(textColor, caption1Size, paragraph, 0L, caption1LineHeight, 16646108);
        // caption2 is the smallest style: 6 sp text on a 12 sp line, so its line height is double
        // its size.
        long caption2Size = TextUnits.getSp(6);
        long caption2LineHeight = TextUnits.getSp(12);
        TextStyle caption2 = new TextStyle(textColor, caption2Size, paragraph, 0L, caption2LineHeight, 16646108);
        // Argument order fixes which style lands in each SelectedParticipant slot: headline1,
        // headline2, subtitle1, subtitle2, body1, body2, caption1, caption2. All eight share one
        // type, so swapping two arguments still compiles but silently swaps the styles.
        typography = new SelectedParticipant(headline1, headline2, subtitle1, subtitle2, body12, body2, caption1, caption2);
        // Created before the colour objects. Its only use in the shown code is as the key for the
        // typography value in ThemedContent.
        shapes = new CompositionLocalKey(new ProfileDefaultsSupplier(2));
        // The colour scheme is built from A_2.c() plus fixed colours converted through
        // ColorDefaults.fromLong. textColor is reused in one slot. The two 0L arguments and the
        // trailing 7624 are passed exactly as given.
        y_2 colorsScheme = y_2.a(A_2.c(), ColorDefaults.fromLong(4294937344L), ColorDefaults.fromLong(4290405888L),
                ColorDefaults.fromLong(4278216191L), 0L, ColorDefaults.fromLong(4279708493L),
                ColorDefaults.fromLong(4280629336L), textColor, 0L, 7624);
        // Read from ThemeColors alongside textColor. It is handed only to the AppColors
        // constructor.
        long surfaceColor = ThemeColors.surfaceColor;
        // Must run after colorsScheme and textColor exist. The resulting object is the single
        // AppColors instance that ThemedContent reads and provides.
        colors = new AppColors(colorsScheme, textColor, surfaceColor);
        // Created last. Its supplier argument of 3 is the only thing distinguishing it from
        // shapes.
        extraShapes = new CompositionLocalKey(new ProfileDefaultsSupplier(3));
    }

    // Provides the app typography, shapes and colours to the given content.
    public static final void ThemedContent(boolean darkTheme, ComposableContent composableContent, Composer composer, int changed) {
        // The restart-group and defaults calls below are made on ComposerImpl. Passing any other
        // Composer implementation fails here with a ClassCastException.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Opens a restart group under a fixed key. The matching endRestartGroup at the end of the
        // method runs on both the skip and the full path, so the group is always closed.
        composerImpl.startRestartGroup(-1571167758);
        // Skips only when bit 0x10 of changed is set, bit 0x01 is clear, and the composer reports
        // it is skipping. For example, changed = 16 gives 16 & 0x11 = 16 and can skip, changed =
        // 17 gives 17 and cannot, and changed = 0 gives 0 and cannot.
        if ((changed & 0x11) == 16 && composerImpl.getSkipping()) {
            // On this path no styles are built and no values are provided. Only the restart group
            // is closed and the update block is refreshed.
            composerImpl.skipToGroupEnd();
        } else {
            // The defaults section decides whether darkTheme keeps the caller's value or is
            // recomputed from the composer.
            composerImpl.startDefaults();
            // When bit 0x01 of changed is set and the composer's defaults are still valid, the
            // caller's darkTheme is kept and default evaluation is skipped. With changed = 1 and
            // valid defaults, the passed flag survives. With changed = 0, it is always replaced.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            } else {
                // The caller's argument is overwritten with the value from
                // com.google.common.util.concurrent.b_2.s for the current composer. This resolved
                // value, not the original, is what the update block later captures.
                darkTheme = com.google.common.util.concurrent.b_2.s(composerImpl);
            }
            // Closes the defaults section opened above. Every later step runs with darkTheme
            // already settled.
            composerImpl.endDefaults();
            ((Boolean) composerImpl.consume(TrackingMapAction.darkThemeLocal)).getClass();
            // This one family is applied to every raw style below through a1_2.a(style,
            // defaultFamily).
            FontFamilies defaultFamily = FontFamilyDefaults.defaultFamily;
            // Every raw style in the ten tables below is derived from this base style, with colour
            // 0L and the same trailing int 16646009.
            TextStyle defaultStyle = a1_2.a;
            // Used by the first two rows of each table (the 96 sp and 60 sp rows). The other rows
            // use body or caption.
            TextStyleDefaults headline = TextStyleDefaults.headline;
            // First of ten identical thirteen-row tables. The sizes and line heights run 96/112,
            // 60/72, 48/56, 34/36, 24/24, 20/24, 16/24, 14/24, 16/24, 14/20, 14/16, 12/16 and
            // 10/16 sp. The spacings go from -1.5 em down the rows to 1.5 em.
            long fontSize1 = TextUnits.getSp(96);
            long lineHeight1 = TextUnits.getSp(112);
            // The 96 sp row uses -1.5 em spacing, the tightest of the table. Its 112 sp line
            // height gives a 16 sp gap.
            TextStyle style1 = TextStyle.a(defaultStyle, 0L, fontSize1, headline, null, null, TextUnits.getEm(-1.5), lineHeight1, null, null, 16646009);
            long fontSize2 = TextUnits.getSp(60);
            long lineHeight2 = TextUnits.getSp(72);
            TextStyle style2 = TextStyle.a(defaultStyle, 0L, fontSize2, headline, null, null, TextUnits.getEm(-0.5), lineHeight2, null, null, 16646009);
            // Used by rows 3, 4, 5, 7, 9, 10, 12 and 13 of each table.
            TextStyleDefaults body = TextStyleDefaults.body;
            long fontSize3 = TextUnits.getSp(48);
            long lineHeight3 = TextUnits.getSp(56);
            // Rows 3 and 5 pass TextUnits.getSp(0) as spacing. Every other row passes an em value.
            TextStyle style3 = TextStyle.a(defaultStyle, 0L, fontSize3, body, null, null, TextUnits.getSp(0), lineHeight3, null, null, 16646009);
            long fontSize4 = TextUnits.getSp(34);
            long lineHeight4 = TextUnits.getSp(36);
            TextStyle style4 = TextStyle.a(defaultStyle, 0L, fontSize4, body, null, null, TextUnits.getEm(0.25), lineHeight4, null, null, 16646009);
            long fontSize5 = TextUnits.getSp(24);
            long lineHeight5 = TextUnits.getSp(24);
            TextStyle style5 = TextStyle.a(defaultStyle, 0L, fontSize5, body, null, null, TextUnits.getSp(0), lineHeight5, null, null, 16646009);
            // Used by rows 6, 8 and 11 of each table: the 20/24, 14/24 and 14/16 sp rows.
            TextStyleDefaults caption = TextStyleDefaults.caption;
            long fontSize6 = TextUnits.getSp(20);
            long lineHeight6 = TextUnits.getSp(24);
            TextStyle style6 = TextStyle.a(defaultStyle, 0L, fontSize6, caption, null, null, TextUnits.getEm(0.15), lineHeight6, null, null, 16646009);
            long fontSize7 = TextUnits.getSp(16);
            long lineHeight7 = TextUnits.getSp(24);
            TextStyle style7 = TextStyle.a(defaultStyle, 0L, fontSize7, body, null, null, TextUnits.getEm(0.15), lineHeight7, null, null, 16646009);
            long fontSize8 = TextUnits.getSp(14);
            long lineHeight8 = TextUnits.getSp(24);
            TextStyle style8 = TextStyle.a(defaultStyle, 0L, fontSize8, caption, null, null, TextUnits.getEm(0.1), lineHeight8, null, null, 16646009);
            long fontSize9 = TextUnits.getSp(16);
            long lineHeight9 = TextUnits.getSp(24);
            TextStyle style9 = TextStyle.a(defaultStyle, 0L, fontSize9, body, null, null, TextUnits.getEm(0.5), lineHeight9, null, null, 16646009);
            long fontSize10 = TextUnits.getSp(14);
            long lineHeight10 = TextUnits.getSp(20);
            TextStyle style10 = TextStyle.a(defaultStyle, 0L, fontSize10, body, null, null, TextUnits.getEm(0.25), lineHeight10, null, null, 16646009);
            long fontSize11 = TextUnits.getSp(14);
            long lineHeight11 = TextUnits.getSp(16);
            // Row 11 has the widest spacing apart from the last row: 1.25 em on 14 sp text.
            TextStyle style11 = TextStyle.a(defaultStyle, 0L, fontSize11, caption, null, null, TextUnits.getEm(1.25), lineHeight11, null, null, 16646009);
            long fontSize12 = TextUnits.getSp(12);
            long lineHeight12 = TextUnits.getSp(16);
            TextStyle style12 = TextStyle.a(defaultStyle, 0L, fontSize12, body, null, null, TextUnits.getEm(0.4), lineHeight12, null, null, 16646009);
            long fontSize13 = TextUnits.getSp(10);
            long lineHeight13 = TextUnits.getSp(16);
            TextStyle style13 = TextStyle.a(defaultStyle, 0L, fontSize13, body, null, null, TextUnits.getEm(1.5), lineHeight13, null, null, 16646009);
            // From this first table only row 1, the 96/112 sp headline with -1.5 em spacing, has
            // its family-applied result kept. That result becomes the base of themedStyle1.
            TextStyle withFontFamily = a1_2.a(style1, defaultFamily);
            a1_2.a(style2, defaultFamily);
            a1_2.a(style3, defaultFamily);
            a1_2.a(style4, defaultFamily);
            a1_2.a(style5, defaultFamily);
            a1_2.a(style6, defaultFamily);
            a1_2.a(style7, defaultFamily);
            a1_2.a(style8, defaultFamily);
            a1_2.a(style9, defaultFamily);
            a1_2.a(style10, defaultFamily);
            a1_2.a(style11, defaultFamily);
            a1_2.a(style12, defaultFamily);
            a1_2.a(style13, defaultFamily);
            // All ten themed styles pass this paragraph object, the same one the static typography
            // uses.
            ParagraphStyleDefaults defaultParagraph = StoppedState.defaultParagraph;
            long themedFontSize1 = TextUnits.getSp(30);
            long themedLineHeight1 = TextUnits.getSp(30);
            // Passed by the first two themed styles. Themed styles three to five pass label, and
            // the rest pass null in that position.
            TextStyleDefaults button = TextStyleDefaults.button;
            // Sized for exactly two entries, filled just before content is provided: typography
            // under shapes, then appColors under extraShapes.
            ProvidedValue[] providedValues = new ProvidedValue[2];
            // The AppColors built in the static block. Its contentColor colours themed styles one
            // to seven directly and is blended for styles eight and nine.
            AppColors appColors = AppTheme2.colors;
            // Derived from the 96 sp base, with 30 sp passed as fontSize and 30 sp as lineHeight,
            // 0 sp spacing, contentColor, button and defaultParagraph. The trailing int 16645976
            // is the one themed styles one to four share.
            TextStyle themedStyle1 = TextStyle.a(withFontFamily, appColors.contentColor, themedFontSize1, button, null, defaultParagraph, TextUnits.getSp(0), themedLineHeight1, null, null, 16645976);
            // The second table carries the same thirteen rows as the first. Each themed style
            // reads from its own table, so editing a row here affects only themedStyle2.
            long fontSize14 = TextUnits.getSp(96);
            long lineHeight14 = TextUnits.getSp(112);
            TextStyle style14 = TextStyle.a(defaultStyle, 0L, fontSize14, headline, null, null, TextUnits.getEm(-1.5), lineHeight14, null, null, 16646009);
            long fontSize15 = TextUnits.getSp(60);
            long lineHeight15 = TextUnits.getSp(72);
            TextStyle style15 = TextStyle.a(defaultStyle, 0L, fontSize15, headline, null, null, TextUnits.getEm(-0.5), lineHeight15, null, null, 16646009);
            long fontSize16 = TextUnits.getSp(48);
            long lineHeight16 = TextUnits.getSp(56);
            TextStyle style16 = TextStyle.a(defaultStyle, 0L, fontSize16, body, null, null, TextUnits.getSp(0), lineHeight16, null, null, 16646009);
            long fontSize17 = TextUnits.getSp(34);
            long lineHeight17 = TextUnits.getSp(36);
            TextStyle style17 = TextStyle.a(defaultStyle, 0L, fontSize17, body, null, null, TextUnits.getEm(0.25), lineHeight17, null, null, 16646009);
            long fontSize18 = TextUnits.getSp(24);
            long lineHeight18 = TextUnits.getSp(24);
            TextStyle style18 = TextStyle.a(defaultStyle, 0L, fontSize18, body, null, null, TextUnits.getSp(0), lineHeight18, null, null, 16646009);
            long fontSize19 = TextUnits.getSp(20);
            long lineHeight19 = TextUnits.getSp(24);
            TextStyle style19 = TextStyle.a(defaultStyle, 0L, fontSize19, caption, null, null, TextUnits.getEm(0.15), lineHeight19, null, null, 16646009);
            long fontSize20 = TextUnits.getSp(16);
            long lineHeight20 = TextUnits.getSp(24);
            TextStyle style20 = TextStyle.a(defaultStyle, 0L, fontSize20, body, null, null, TextUnits.getEm(0.15), lineHeight20, null, null, 16646009);
            long fontSize21 = TextUnits.getSp(14);
            long lineHeight21 = TextUnits.getSp(24);
            TextStyle style21 = TextStyle.a(defaultStyle, 0L, fontSize21, caption, null, null, TextUnits.getEm(0.1), lineHeight21, null, null, 16646009);
            long fontSize22 = TextUnits.getSp(16);
            long lineHeight22 = TextUnits.getSp(24);
            TextStyle style22 = TextStyle.a(defaultStyle, 0L, fontSize22, body, null, null, TextUnits.getEm(0.5), lineHeight22, null, null, 16646009);
            long fontSize23 = TextUnits.getSp(14);
            long lineHeight23 = TextUnits.getSp(20);
            TextStyle style23 = TextStyle.a(defaultStyle, 0L, fontSize23, body, null, null, TextUnits.getEm(0.25), lineHeight23, null, null, 16646009);
            long fontSize24 = TextUnits.getSp(14);
            long lineHeight24 = TextUnits.getSp(16);
            TextStyle style24 = TextStyle.a(defaultStyle, 0L, fontSize24, caption, null, null, TextUnits.getEm(1.25), lineHeight24, null, null, 16646009);
            long fontSize25 = TextUnits.getSp(12);
            long lineHeight25 = TextUnits.getSp(16);
            TextStyle style25 = TextStyle.a(defaultStyle, 0L, fontSize25, body, null, null, TextUnits.getEm(0.4), lineHeight25, null, null, 16646009);
            long fontSize26 = TextUnits.getSp(10);
            long lineHeight26 = TextUnits.getSp(16);
            TextStyle style26 = TextStyle.a(defaultStyle, 0L, fontSize26, body, null, null, TextUnits.getEm(1.5), lineHeight26, null, null, 16646009);
            a1_2.a(style14, defaultFamily);
            // From the second table, row 2 (60/72 sp headline, -0.5 em) is kept as the base of
            // themedStyle2.
            TextStyle withFontFamily2 = a1_2.a(style15, defaultFamily);
            a1_2.a(style16, defaultFamily);
            a1_2.a(style17, defaultFamily);
            a1_2.a(style18, defaultFamily);
            a1_2.a(style19, defaultFamily);
            a1_2.a(style20, defaultFamily);
            a1_2.a(style21, defaultFamily);
            a1_2.a(style22, defaultFamily);
            a1_2.a(style23, defaultFamily);
            a1_2.a(style24, defaultFamily);
            a1_2.a(style25, defaultFamily);
            a1_2.a(style26, defaultFamily);
            long themedFontSize2 = TextUnits.getSp(20);
            long themedLineHeight2 = TextUnits.getSp(20);
            long themedSpacing2 = TextUnits.getSp(0);
            // Derived from the 60 sp base with fontSize and lineHeight both 20 sp, spacing 0 sp,
            // contentColor and button.
            TextStyle themedStyle2 = TextStyle.a(withFontFamily2, appColors.contentColor, themedFontSize2, button, null, defaultParagraph, themedSpacing2, themedLineHeight2, null, null, 16645976);
            // The third table has the same rows again and feeds only themedStyle3.
            long fontSize27 = TextUnits.getSp(96);
            long lineHeight27 = TextUnits.getSp(112);
            TextStyle style27 = TextStyle.a(defaultStyle, 0L, fontSize27, headline, null, null, TextUnits.getEm(-1.5), lineHeight27, null, null, 16646009);
            long fontSize28 = TextUnits.getSp(60);
            long lineHeight28 = TextUnits.getSp(72);
            TextStyle style28 = TextStyle.a(defaultStyle, 0L, fontSize28, headline, null, null, TextUnits.getEm(-0.5), lineHeight28, null, null, 16646009);
            long fontSize29 = TextUnits.getSp(48);
            long lineHeight29 = TextUnits.getSp(56);
            TextStyle style29 = TextStyle.a(defaultStyle, 0L, fontSize29, body, null, null, TextUnits.getSp(0), lineHeight29, null, null, 16646009);
            long fontSize30 = TextUnits.getSp(34);
            long lineHeight30 = TextUnits.getSp(36);
            TextStyle style30 = TextStyle.a(defaultStyle, 0L, fontSize30, body, null, null, TextUnits.getEm(0.25), lineHeight30, null, null, 16646009);
            long fontSize31 = TextUnits.getSp(24);
            long lineHeight31 = TextUnits.getSp(24);
            TextStyle style31 = TextStyle.a(defaultStyle, 0L, fontSize31, body, null, null, TextUnits.getSp(0), lineHeight31, null, null, 16646009);
            long fontSize32 = TextUnits.getSp(20);
            long lineHeight32 = TextUnits.getSp(24);
            TextStyle style32 = TextStyle.a(defaultStyle, 0L, fontSize32, caption, null, null, TextUnits.getEm(0.15), lineHeight32, null, null, 16646009);
            long fontSize33 = TextUnits.getSp(16);
            long lineHeight33 = TextUnits.getSp(24);
            TextStyle style33 = TextStyle.a(defaultStyle, 0L, fontSize33, body, null, null, TextUnits.getEm(0.15), lineHeight33, null, null, 16646009);
            long fontSize34 = TextUnits.getSp(14);
            long lineHeight34 = TextUnits.getSp(24);
            TextStyle style34 = TextStyle.a(defaultStyle, 0L, fontSize34, caption, null, null, TextUnits.getEm(0.1), lineHeight34, null, null, 16646009);
            long fontSize35 = TextUnits.getSp(16);
            long lineHeight35 = TextUnits.getSp(24);
            TextStyle style35 = TextStyle.a(defaultStyle, 0L, fontSize35, body, null, null, TextUnits.getEm(0.5), lineHeight35, null, null, 16646009);
            long fontSize36 = TextUnits.getSp(14);
            long lineHeight36 = TextUnits.getSp(20);
            TextStyle style36 = TextStyle.a(defaultStyle, 0L, fontSize36, body, null, null, TextUnits.getEm(0.25), lineHeight36, null, null, 16646009);
            long fontSize37 = TextUnits.getSp(14);
            long lineHeight37 = TextUnits.getSp(16);
            TextStyle style37 = TextStyle.a(defaultStyle, 0L, fontSize37, caption, null, null, TextUnits.getEm(1.25), lineHeight37, null, null, 16646009);
            long fontSize38 = TextUnits.getSp(12);
            long lineHeight38 = TextUnits.getSp(16);
            TextStyle style38 = TextStyle.a(defaultStyle, 0L, fontSize38, body, null, null, TextUnits.getEm(0.4), lineHeight38, null, null, 16646009);
            long fontSize39 = TextUnits.getSp(10);
            long lineHeight39 = TextUnits.getSp(16);
            TextStyle style39 = TextStyle.a(defaultStyle, 0L, fontSize39, body, null, null, TextUnits.getEm(1.5), lineHeight39, null, null, 16646009);
            a1_2.a(style27, defaultFamily);
            a1_2.a(style28, defaultFamily);
            // From the third table, row 3 (48/56 sp body, 0 sp spacing) is kept as the base of
            // themedStyle3.
            TextStyle withFontFamily3 = a1_2.a(style29, defaultFamily);
            a1_2.a(style30, defaultFamily);
            a1_2.a(style31, defaultFamily);
            a1_2.a(style32, defaultFamily);
            a1_2.a(style33, defaultFamily);
            a1_2.a(style34, defaultFamily);
            a1_2.a(style35, defaultFamily);
            a1_2.a(style36, defaultFamily);
            a1_2.a(style37, defaultFamily);
            a1_2.a(style38, defaultFamily);
            a1_2.a(style39, defaultFamily);
            long themedFontSize3 = TextUnits.getSp(18);
            // Read here and passed by themedStyle3, themedStyle4 and themedStyle5.
            TextStyleDefaults label = TextStyleDefaults.label;
            long themedSpacing3 = TextUnits.getSp(0);
            long themedLineHeight3 = TextUnits.getSp(18);
            // Derived from the 48 sp base with 18 sp fontSize and 18 sp lineHeight, 0 sp spacing,
            // contentColor and label.
            TextStyle themedStyle3 = TextStyle.a(withFontFamily3, appColors.contentColor, themedFontSize3, label, null, defaultParagraph, themedSpacing3, themedLineHeight3, null, null, 16645976);
            // The fourth table has the same rows again and feeds only themedStyle4.
            long fontSize40 = TextUnits.getSp(96);
            long lineHeight40 = TextUnits.getSp(112);
            TextStyle style40 = TextStyle.a(defaultStyle, 0L, fontSize40, headline, null, null, TextUnits.getEm(-1.5), lineHeight40, null, null, 16646009);
            long fontSize41 = TextUnits.getSp(60);
            long lineHeight41 = TextUnits.getSp(72);
            TextStyle style41 = TextStyle.a(defaultStyle, 0L, fontSize41, headline, null, null, TextUnits.getEm(-0.5), lineHeight41, null, null, 16646009);
            long fontSize42 = TextUnits.getSp(48);
            long lineHeight42 = TextUnits.getSp(56);
            TextStyle style42 = TextStyle.a(defaultStyle, 0L, fontSize42, body, null, null, TextUnits.getSp(0), lineHeight42, null, null, 16646009);
            long fontSize43 = TextUnits.getSp(34);
            long lineHeight43 = TextUnits.getSp(36);
            TextStyle style43 = TextStyle.a(defaultStyle, 0L, fontSize43, body, null, null, TextUnits.getEm(0.25), lineHeight43, null, null, 16646009);
            long fontSize44 = TextUnits.getSp(24);
            long lineHeight44 = TextUnits.getSp(24);
            TextStyle style44 = TextStyle.a(defaultStyle, 0L, fontSize44, body, null, null, TextUnits.getSp(0), lineHeight44, null, null, 16646009);
            long fontSize45 = TextUnits.getSp(20);
            long lineHeight45 = TextUnits.getSp(24);
            TextStyle style45 = TextStyle.a(defaultStyle, 0L, fontSize45, caption, null, null, TextUnits.getEm(0.15), lineHeight45, null, null, 16646009);
            long fontSize46 = TextUnits.getSp(16);
            long lineHeight46 = TextUnits.getSp(24);
            TextStyle style46 = TextStyle.a(defaultStyle, 0L, fontSize46, body, null, null, TextUnits.getEm(0.15), lineHeight46, null, null, 16646009);
            long fontSize47 = TextUnits.getSp(14);
            long lineHeight47 = TextUnits.getSp(24);
            TextStyle style47 = TextStyle.a(defaultStyle, 0L, fontSize47, caption, null, null, TextUnits.getEm(0.1), lineHeight47, null, null, 16646009);
            long fontSize48 = TextUnits.getSp(16);
            long lineHeight48 = TextUnits.getSp(24);
            TextStyle style48 = TextStyle.a(defaultStyle, 0L, fontSize48, body, null, null, TextUnits.getEm(0.5), lineHeight48, null, null, 16646009);
            long fontSize49 = TextUnits.getSp(14);
            long lineHeight49 = TextUnits.getSp(20);
            TextStyle style49 = TextStyle.a(defaultStyle, 0L, fontSize49, body, null, null, TextUnits.getEm(0.25), lineHeight49, null, null, 16646009);
            long fontSize50 = TextUnits.getSp(14);
            long lineHeight50 = TextUnits.getSp(16);
            TextStyle style50 = TextStyle.a(defaultStyle, 0L, fontSize50, caption, null, null, TextUnits.getEm(1.25), lineHeight50, null, null, 16646009);
            long fontSize51 = TextUnits.getSp(12);
            long lineHeight51 = TextUnits.getSp(16);
            TextStyle style51 = TextStyle.a(defaultStyle, 0L, fontSize51, body, null, null, TextUnits.getEm(0.4), lineHeight51, null, null, 16646009);
            long fontSize52 = TextUnits.getSp(10);
            long lineHeight52 = TextUnits.getSp(16);
            TextStyle style52 = TextStyle.a(defaultStyle, 0L, fontSize52, body, null, null, TextUnits.getEm(1.5), lineHeight52, null, null, 16646009);
            a1_2.a(style40, defaultFamily);
            a1_2.a(style41, defaultFamily);
            a1_2.a(style42, defaultFamily);
            // From the fourth table, row 4 (34/36 sp body, 0.25 em) is kept as the base of
            // themedStyle4.
            TextStyle withFontFamily4 = a1_2.a(style43, defaultFamily);
            a1_2.a(style44, defaultFamily);
            a1_2.a(style45, defaultFamily);
            a1_2.a(style46, defaultFamily);
            a1_2.a(style47, defaultFamily);
            a1_2.a(style48, defaultFamily);
            a1_2.a(style49, defaultFamily);
            a1_2.a(style50, defaultFamily);
            a1_2.a(style51, defaultFamily);
            a1_2.a(style52, defaultFamily);
            long themedFontSize4 = TextUnits.getSp(16);
            long themedLineHeight4 = TextUnits.getSp(16);
            long themedSpacing4 = TextUnits.getSp(0);
            // Derived from the 34 sp base with 16 sp fontSize and 16 sp lineHeight, 0 sp spacing,
            // contentColor and label.
            TextStyle themedStyle4 = TextStyle.a(withFontFamily4, appColors.contentColor, themedFontSize4, label, null, defaultParagraph, themedSpacing4, themedLineHeight4, null, null, 16645976);
            // The fifth table has the same rows again and feeds only themedStyle5.
            long fontSize53 = TextUnits.getSp(96);
            long lineHeight53 = TextUnits.getSp(112);
            TextStyle style53 = TextStyle.a(defaultStyle, 0L, fontSize53, headline, null, null, TextUnits.getEm(-1.5), lineHeight53, null, null, 16646009);
            long fontSize54 = TextUnits.getSp(60);
            long lineHeight54 = TextUnits.getSp(72);
            TextStyle style54 = TextStyle.a(defaultStyle, 0L, fontSize54, headline, null, null, TextUnits.getEm(-0.5), lineHeight54, null, null, 16646009);
            long fontSize55 = TextUnits.getSp(48);
            long lineHeight55 = TextUnits.getSp(56);
            TextStyle style55 = TextStyle.a(defaultStyle, 0L, fontSize55, body, null, null, TextUnits.getSp(0), lineHeight55, null, null, 16646009);
            long fontSize56 = TextUnits.getSp(34);
            long lineHeight56 = TextUnits.getSp(36);
            TextStyle style56 = TextStyle.a(defaultStyle, 0L, fontSize56, body, null, null, TextUnits.getEm(0.25), lineHeight56, null, null, 16646009);
            long fontSize57 = TextUnits.getSp(24);
            long lineHeight57 = TextUnits.getSp(24);
            TextStyle style57 = TextStyle.a(defaultStyle, 0L, fontSize57, body, null, null, TextUnits.getSp(0), lineHeight57, null, null, 16646009);
            long fontSize58 = TextUnits.getSp(20);
            long lineHeight58 = TextUnits.getSp(24);
            TextStyle style58 = TextStyle.a(defaultStyle, 0L, fontSize58, caption, null, null, TextUnits.getEm(0.15), lineHeight58, null, null, 16646009);
            long fontSize59 = TextUnits.getSp(16);
            long lineHeight59 = TextUnits.getSp(24);
            TextStyle style59 = TextStyle.a(defaultStyle, 0L, fontSize59, body, null, null, TextUnits.getEm(0.15), lineHeight59, null, null, 16646009);
            long fontSize60 = TextUnits.getSp(14);
            long lineHeight60 = TextUnits.getSp(24);
            TextStyle style60 = TextStyle.a(defaultStyle, 0L, fontSize60, caption, null, null, TextUnits.getEm(0.1), lineHeight60, null, null, 16646009);
            long fontSize61 = TextUnits.getSp(16);
            long lineHeight61 = TextUnits.getSp(24);
            TextStyle style61 = TextStyle.a(defaultStyle, 0L, fontSize61, body, null, null, TextUnits.getEm(0.5), lineHeight61, null, null, 16646009);
            long fontSize62 = TextUnits.getSp(14);
            long lineHeight62 = TextUnits.getSp(20);
            TextStyle style62 = TextStyle.a(defaultStyle, 0L, fontSize62, body, null, null, TextUnits.getEm(0.25), lineHeight62, null, null, 16646009);
            long fontSize63 = TextUnits.getSp(14);
            long lineHeight63 = TextUnits.getSp(16);
            TextStyle style63 = TextStyle.a(defaultStyle, 0L, fontSize63, caption, null, null, TextUnits.getEm(1.25), lineHeight63, null, null, 16646009);
            long fontSize64 = TextUnits.getSp(12);
            long lineHeight64 = TextUnits.getSp(16);
            TextStyle style64 = TextStyle.a(defaultStyle, 0L, fontSize64, body, null, null, TextUnits.getEm(0.4), lineHeight64, null, null, 16646009);
            long fontSize65 = TextUnits.getSp(10);
            long lineHeight65 = TextUnits.getSp(16);
            TextStyle style65 = TextStyle.a(defaultStyle, 0L, fontSize65, body, null, null, TextUnits.getEm(1.5), lineHeight65, null, null, 16646009);
            a1_2.a(style53, defaultFamily);
            a1_2.a(style54, defaultFamily);
            a1_2.a(style55, defaultFamily);
            a1_2.a(style56, defaultFamily);
            // From the fifth table, row 5 (24/24 sp body, 0 sp spacing) is kept as the base of
            // themedStyle5.
            TextStyle withFontFamily5 = a1_2.a(style57, defaultFamily);
            a1_2.a(style58, defaultFamily);
            a1_2.a(style59, defaultFamily);
            a1_2.a(style60, defaultFamily);
            a1_2.a(style61, defaultFamily);
            a1_2.a(style62, defaultFamily);
            a1_2.a(style63, defaultFamily);
            a1_2.a(style64, defaultFamily);
            a1_2.a(style65, defaultFamily);
            long themedFontSize5 = TextUnits.getSp(14);
            long themedLineHeight5 = TextUnits.getSp(14);
            // Derived from the 24 sp base with 14 sp fontSize and lineHeight and label. Unlike its
            // neighbours, it passes 0L rather than TextUnits.getSp(0) as spacing, together with
            // the trailing int 16646104 instead of 16645976.
            TextStyle themedStyle5 = TextStyle.a(withFontFamily5, appColors.contentColor, themedFontSize5, label, null, defaultParagraph, 0L, themedLineHeight5, null, null, 16646104);
            // The sixth table has the same rows again and feeds only themedStyle6.
            long fontSize66 = TextUnits.getSp(96);
            long lineHeight66 = TextUnits.getSp(112);
            TextStyle style66 = TextStyle.a(defaultStyle, 0L, fontSize66, headline, null, null, TextUnits.getEm(-1.5), lineHeight66, null, null, 16646009);
            long fontSize67 = TextUnits.getSp(60);
            long lineHeight67 = TextUnits.getSp(72);
            TextStyle style67 = TextStyle.a(defaultStyle, 0L, fontSize67, headline, null, null, TextUnits.getEm(-0.5), lineHeight67, null, null, 16646009);
            long fontSize68 = TextUnits.getSp(48);
            long lineHeight68 = TextUnits.getSp(56);
            TextStyle style68 = TextStyle.a(defaultStyle, 0L, fontSize68, body, null, null, TextUnits.getSp(0), lineHeight68, null, null, 16646009);
            long fontSize69 = TextUnits.getSp(34);
            long lineHeight69 = TextUnits.getSp(36);
            TextStyle style69 = TextStyle.a(defaultStyle, 0L, fontSize69, body, null, null, TextUnits.getEm(0.25), lineHeight69, null, null, 16646009);
            long fontSize70 = TextUnits.getSp(24);
            long lineHeight70 = TextUnits.getSp(24);
            TextStyle style70 = TextStyle.a(defaultStyle, 0L, fontSize70, body, null, null, TextUnits.getSp(0), lineHeight70, null, null, 16646009);
            long fontSize71 = TextUnits.getSp(20);
            long lineHeight71 = TextUnits.getSp(24);
            TextStyle style71 = TextStyle.a(defaultStyle, 0L, fontSize71, caption, null, null, TextUnits.getEm(0.15), lineHeight71, null, null, 16646009);
            long fontSize72 = TextUnits.getSp(16);
            long lineHeight72 = TextUnits.getSp(24);
            TextStyle style72 = TextStyle.a(defaultStyle, 0L, fontSize72, body, null, null, TextUnits.getEm(0.15), lineHeight72, null, null, 16646009);
            long fontSize73 = TextUnits.getSp(14);
            long lineHeight73 = TextUnits.getSp(24);
            TextStyle style73 = TextStyle.a(defaultStyle, 0L, fontSize73, caption, null, null, TextUnits.getEm(0.1), lineHeight73, null, null, 16646009);
            long fontSize74 = TextUnits.getSp(16);
            long lineHeight74 = TextUnits.getSp(24);
            TextStyle style74 = TextStyle.a(defaultStyle, 0L, fontSize74, body, null, null, TextUnits.getEm(0.5), lineHeight74, null, null, 16646009);
            long fontSize75 = TextUnits.getSp(14);
            long lineHeight75 = TextUnits.getSp(20);
            TextStyle style75 = TextStyle.a(defaultStyle, 0L, fontSize75, body, null, null, TextUnits.getEm(0.25), lineHeight75, null, null, 16646009);
            long fontSize76 = TextUnits.getSp(14);
            long lineHeight76 = TextUnits.getSp(16);
            TextStyle style76 = TextStyle.a(defaultStyle, 0L, fontSize76, caption, null, null, TextUnits.getEm(1.25), lineHeight76, null, null, 16646009);
            long fontSize77 = TextUnits.getSp(12);
            long lineHeight77 = TextUnits.getSp(16);
            TextStyle style77 = TextStyle.a(defaultStyle, 0L, fontSize77, body, null, null, TextUnits.getEm(0.4), lineHeight77, null, null, 16646009);
            long fontSize78 = TextUnits.getSp(10);
            long lineHeight78 = TextUnits.getSp(16);
            TextStyle style78 = TextStyle.a(defaultStyle, 0L, fontSize78, body, null, null, TextUnits.getEm(1.5), lineHeight78, null, null, 16646009);
            a1_2.a(style66, defaultFamily);
            a1_2.a(style67, defaultFamily);
            a1_2.a(style68, defaultFamily);
            a1_2.a(style69, defaultFamily);
            a1_2.a(style70, defaultFamily);
            a1_2.a(style71, defaultFamily);
            a1_2.a(style72, defaultFamily);
            a1_2.a(style73, defaultFamily);
            // From the sixth table, row 9 (16/24 sp body, 0.5 em) is kept, not row 6, as the base
            // of themedStyle6.
            TextStyle withFontFamily6 = a1_2.a(style74, defaultFamily);
            a1_2.a(style75, defaultFamily);
            a1_2.a(style76, defaultFamily);
            a1_2.a(style77, defaultFamily);
            a1_2.a(style78, defaultFamily);
            long themedFontSize6 = TextUnits.getSp(18);
            long themedLineHeight6 = TextUnits.getSp(18);
            long themedSpacing6 = TextUnits.getSp(0);
            // Derived from the 16 sp base with 18 sp fontSize and lineHeight, 0 sp spacing and
            // contentColor. It passes null where styles one to five passed button or label, and
            // uses the trailing int 16645980.
            TextStyle themedStyle6 = TextStyle.a(withFontFamily6, appColors.contentColor, themedFontSize6, null, null, defaultParagraph, themedSpacing6, themedLineHeight6, null, null, 16645980);
            // The seventh table has the same rows again and feeds only themedStyle7.
            long fontSize79 = TextUnits.getSp(96);
            long lineHeight79 = TextUnits.getSp(112);
            TextStyle style79 = TextStyle.a(defaultStyle, 0L, fontSize79, headline, null, null, TextUnits.getEm(-1.5), lineHeight79, null, null, 16646009);
            long fontSize80 = TextUnits.getSp(60);
            long lineHeight80 = TextUnits.getSp(72);
            TextStyle style80 = TextStyle.a(defaultStyle, 0L, fontSize80, headline, null, null, TextUnits.getEm(-0.5), lineHeight80, null, null, 16646009);
            long fontSize81 = TextUnits.getSp(48);
            long lineHeight81 = TextUnits.getSp(56);
            TextStyle style81 = TextStyle.a(defaultStyle, 0L, fontSize81, body, null, null, TextUnits.getSp(0), lineHeight81, null, null, 16646009);
            long fontSize82 = TextUnits.getSp(34);
            long lineHeight82 = TextUnits.getSp(36);
            TextStyle style82 = TextStyle.a(defaultStyle, 0L, fontSize82, body, null, null, TextUnits.getEm(0.25), lineHeight82, null, null, 16646009);
            long fontSize83 = TextUnits.getSp(24);
            long lineHeight83 = TextUnits.getSp(24);
            TextStyle style83 = TextStyle.a(defaultStyle, 0L, fontSize83, body, null, null, TextUnits.getSp(0), lineHeight83, null, null, 16646009);
            long fontSize84 = TextUnits.getSp(20);
            long lineHeight84 = TextUnits.getSp(24);
            TextStyle style84 = TextStyle.a(defaultStyle, 0L, fontSize84, caption, null, null, TextUnits.getEm(0.15), lineHeight84, null, null, 16646009);
            long fontSize85 = TextUnits.getSp(16);
            long lineHeight85 = TextUnits.getSp(24);
            TextStyle style85 = TextStyle.a(defaultStyle, 0L, fontSize85, body, null, null, TextUnits.getEm(0.15), lineHeight85, null, null, 16646009);
            long fontSize86 = TextUnits.getSp(14);
            long lineHeight86 = TextUnits.getSp(24);
            TextStyle style86 = TextStyle.a(defaultStyle, 0L, fontSize86, caption, null, null, TextUnits.getEm(0.1), lineHeight86, null, null, 16646009);
            long fontSize87 = TextUnits.getSp(16);
            long lineHeight87 = TextUnits.getSp(24);
            TextStyle style87 = TextStyle.a(defaultStyle, 0L, fontSize87, body, null, null, TextUnits.getEm(0.5), lineHeight87, null, null, 16646009);
            long fontSize88 = TextUnits.getSp(14);
            long lineHeight88 = TextUnits.getSp(20);
            TextStyle style88 = TextStyle.a(defaultStyle, 0L, fontSize88, body, null, null, TextUnits.getEm(0.25), lineHeight88, null, null, 16646009);
            long fontSize89 = TextUnits.getSp(14);
            long lineHeight89 = TextUnits.getSp(16);
            TextStyle style89 = TextStyle.a(defaultStyle, 0L, fontSize89, caption, null, null, TextUnits.getEm(1.25), lineHeight89, null, null, 16646009);
            long fontSize90 = TextUnits.getSp(12);
            long lineHeight90 = TextUnits.getSp(16);
            TextStyle style90 = TextStyle.a(defaultStyle, 0L, fontSize90, body, null, null, TextUnits.getEm(0.4), lineHeight90, null, null, 16646009);
            long fontSize91 = TextUnits.getSp(10);
            long lineHeight91 = TextUnits.getSp(16);
            TextStyle style91 = TextStyle.a(defaultStyle, 0L, fontSize91, body, null, null, TextUnits.getEm(1.5), lineHeight91, null, null, 16646009);
            a1_2.a(style79, defaultFamily);
            a1_2.a(style80, defaultFamily);
            a1_2.a(style81, defaultFamily);
            a1_2.a(style82, defaultFamily);
            a1_2.a(style83, defaultFamily);
            a1_2.a(style84, defaultFamily);
            a1_2.a(style85, defaultFamily);
            a1_2.a(style86, defaultFamily);
            a1_2.a(style87, defaultFamily);
            // From the seventh table, row 10 (14/20 sp body, 0.25 em) is kept as the base of
            // themedStyle7.
            TextStyle withFontFamily7 = a1_2.a(style88, defaultFamily);
            a1_2.a(style89, defaultFamily);
            a1_2.a(style90, defaultFamily);
            a1_2.a(style91, defaultFamily);
            long themedFontSize7 = TextUnits.getSp(16);
            long themedLineHeight7 = TextUnits.getSp(16);
            long themedSpacing7 = TextUnits.getSp(0);
            // Derived from the 14 sp base with 16 sp fontSize and lineHeight, 0 sp spacing,
            // contentColor, null in the button/label position, and trailing int 16645980.
            TextStyle themedStyle7 = TextStyle.a(withFontFamily7, appColors.contentColor, themedFontSize7, null, null, defaultParagraph, themedSpacing7, themedLineHeight7, null, null, 16645980);
            // The eighth table has the same rows again and feeds only themedStyle8.
            long fontSize92 = TextUnits.getSp(96);
            long lineHeight92 = TextUnits.getSp(112);
            TextStyle style92 = TextStyle.a(defaultStyle, 0L, fontSize92, headline, null, null, TextUnits.getEm(-1.5), lineHeight92, null, null, 16646009);
            long fontSize93 = TextUnits.getSp(60);
            long lineHeight93 = TextUnits.getSp(72);
            TextStyle style93 = TextStyle.a(defaultStyle, 0L, fontSize93, headline, null, null, TextUnits.getEm(-0.5), lineHeight93, null, null, 16646009);
            long fontSize94 = TextUnits.getSp(48);
            long lineHeight94 = TextUnits.getSp(56);
            TextStyle style94 = TextStyle.a(defaultStyle, 0L, fontSize94, body, null, null, TextUnits.getSp(0), lineHeight94, null, null, 16646009);
            long fontSize95 = TextUnits.getSp(34);
            long lineHeight95 = TextUnits.getSp(36);
            TextStyle style95 = TextStyle.a(defaultStyle, 0L, fontSize95, body, null, null, TextUnits.getEm(0.25), lineHeight95, null, null, 16646009);
            long fontSize96 = TextUnits.getSp(24);
            long lineHeight96 = TextUnits.getSp(24);
            TextStyle style96 = TextStyle.a(defaultStyle, 0L, fontSize96, body, null, null, TextUnits.getSp(0), lineHeight96, null, null, 16646009);
            long fontSize97 = TextUnits.getSp(20);
            long lineHeight97 = TextUnits.getSp(24);
            TextStyle style97 = TextStyle.a(defaultStyle, 0L, fontSize97, caption, null, null, TextUnits.getEm(0.15), lineHeight97, null, null, 16646009);
            long fontSize98 = TextUnits.getSp(16);
            long lineHeight98 = TextUnits.getSp(24);
            TextStyle style98 = TextStyle.a(defaultStyle, 0L, fontSize98, body, null, null, TextUnits.getEm(0.15), lineHeight98, null, null, 16646009);
            long fontSize99 = TextUnits.getSp(14);
            long lineHeight99 = TextUnits.getSp(24);
            TextStyle style99 = TextStyle.a(defaultStyle, 0L, fontSize99, caption, null, null, TextUnits.getEm(0.1), lineHeight99, null, null, 16646009);
            long fontSize100 = TextUnits.getSp(16);
            long lineHeight100 = TextUnits.getSp(24);
            TextStyle style100 = TextStyle.a(defaultStyle, 0L, fontSize100, body, null, null, TextUnits.getEm(0.5), lineHeight100, null, null, 16646009);
            long fontSize101 = TextUnits.getSp(14);
            long lineHeight101 = TextUnits.getSp(20);
            TextStyle style101 = TextStyle.a(defaultStyle, 0L, fontSize101, body, null, null, TextUnits.getEm(0.25), lineHeight101, null, null, 16646009);
            long fontSize102 = TextUnits.getSp(14);
            long lineHeight102 = TextUnits.getSp(16);
            TextStyle style102 = TextStyle.a(defaultStyle, 0L, fontSize102, caption, null, null, TextUnits.getEm(1.25), lineHeight102, null, null, 16646009);
            long fontSize103 = TextUnits.getSp(12);
            long lineHeight103 = TextUnits.getSp(16);
            TextStyle style103 = TextStyle.a(defaultStyle, 0L, fontSize103, body, null, null, TextUnits.getEm(0.4), lineHeight103, null, null, 16646009);
            long fontSize104 = TextUnits.getSp(10);
            long lineHeight104 = TextUnits.getSp(16);
            TextStyle style104 = TextStyle.a(defaultStyle, 0L, fontSize104, body, null, null, TextUnits.getEm(1.5), lineHeight104, null, null, 16646009);
            a1_2.a(style92, defaultFamily);
            a1_2.a(style93, defaultFamily);
            a1_2.a(style94, defaultFamily);
            a1_2.a(style95, defaultFamily);
            a1_2.a(style96, defaultFamily);
            a1_2.a(style97, defaultFamily);
            // From the eighth table, row 7 (16/24 sp body, 0.15 em) is kept as the base of
            // themedStyle8.
            TextStyle withFontFamily8 = a1_2.a(style98, defaultFamily);
            a1_2.a(style99, defaultFamily);
            a1_2.a(style100, defaultFamily);
            a1_2.a(style101, defaultFamily);
            a1_2.a(style102, defaultFamily);
            a1_2.a(style103, defaultFamily);
            a1_2.a(style104, defaultFamily);
            long themedFontSize8 = TextUnits.getSp(14);
            long themedLineHeight8 = TextUnits.getSp(14);
            // Read once and shared by themedStyle8 and themedStyle9, which both blend it instead
            // of using it directly.
            long contentColor = appColors.contentColor;
            // Derived from the 16 sp base with 14 sp fontSize and lineHeight. Its colour is
            // ThemeColors.blend(contentColor, 0.7F, 14), so it differs from the plain contentColor
            // of styles one to seven.
            TextStyle themedStyle8 = TextStyle.a(withFontFamily8, ThemeColors.blend(contentColor, 0.7F, 14), themedFontSize8, null, null, defaultParagraph, TextUnits.getSp(0), themedLineHeight8, null, null, 16645980);
            // The ninth table has the same rows again and feeds only themedStyle9.
            long fontSize105 = TextUnits.getSp(96);
            long lineHeight105 = TextUnits.getSp(112);
            TextStyle style105 = TextStyle.a(defaultStyle, 0L, fontSize105, headline, null, null, TextUnits.getEm(-1.5), lineHeight105, null, null, 16646009);
            long fontSize106 = TextUnits.getSp(60);
            long lineHeight106 = TextUnits.getSp(72);
            TextStyle style106 = TextStyle.a(defaultStyle, 0L, fontSize106, headline, null, null, TextUnits.getEm(-0.5), lineHeight106, null, null, 16646009);
            long fontSize107 = TextUnits.getSp(48);
            long lineHeight107 = TextUnits.getSp(56);
            TextStyle style107 = TextStyle.a(defaultStyle, 0L, fontSize107, body, null, null, TextUnits.getSp(0), lineHeight107, null, null, 16646009);
            long fontSize108 = TextUnits.getSp(34);
            long lineHeight108 = TextUnits.getSp(36);
            TextStyle style108 = TextStyle.a(defaultStyle, 0L, fontSize108, body, null, null, TextUnits.getEm(0.25), lineHeight108, null, null, 16646009);
            long fontSize109 = TextUnits.getSp(24);
            long lineHeight109 = TextUnits.getSp(24);
            TextStyle style109 = TextStyle.a(defaultStyle, 0L, fontSize109, body, null, null, TextUnits.getSp(0), lineHeight109, null, null, 16646009);
            long fontSize110 = TextUnits.getSp(20);
            long lineHeight110 = TextUnits.getSp(24);
            TextStyle style110 = TextStyle.a(defaultStyle, 0L, fontSize110, caption, null, null, TextUnits.getEm(0.15), lineHeight110, null, null, 16646009);
            long fontSize111 = TextUnits.getSp(16);
            long lineHeight111 = TextUnits.getSp(24);
            TextStyle style111 = TextStyle.a(defaultStyle, 0L, fontSize111, body, null, null, TextUnits.getEm(0.15), lineHeight111, null, null, 16646009);
            long fontSize112 = TextUnits.getSp(14);
            long lineHeight112 = TextUnits.getSp(24);
            TextStyle style112 = TextStyle.a(defaultStyle, 0L, fontSize112, caption, null, null, TextUnits.getEm(0.1), lineHeight112, null, null, 16646009);
            long fontSize113 = TextUnits.getSp(16);
            long lineHeight113 = TextUnits.getSp(24);
            TextStyle style113 = TextStyle.a(defaultStyle, 0L, fontSize113, body, null, null, TextUnits.getEm(0.5), lineHeight113, null, null, 16646009);
            long fontSize114 = TextUnits.getSp(14);
            long lineHeight114 = TextUnits.getSp(20);
            TextStyle style114 = TextStyle.a(defaultStyle, 0L, fontSize114, body, null, null, TextUnits.getEm(0.25), lineHeight114, null, null, 16646009);
            long fontSize115 = TextUnits.getSp(14);
            long lineHeight115 = TextUnits.getSp(16);
            TextStyle style115 = TextStyle.a(defaultStyle, 0L, fontSize115, caption, null, null, TextUnits.getEm(1.25), lineHeight115, null, null, 16646009);
            long fontSize116 = TextUnits.getSp(12);
            long lineHeight116 = TextUnits.getSp(16);
            TextStyle style116 = TextStyle.a(defaultStyle, 0L, fontSize116, body, null, null, TextUnits.getEm(0.4), lineHeight116, null, null, 16646009);
            long fontSize117 = TextUnits.getSp(10);
            long lineHeight117 = TextUnits.getSp(16);
            TextStyle style117 = TextStyle.a(defaultStyle, 0L, fontSize117, body, null, null, TextUnits.getEm(1.5), lineHeight117, null, null, 16646009);
            a1_2.a(style105, defaultFamily);
            a1_2.a(style106, defaultFamily);
            a1_2.a(style107, defaultFamily);
            a1_2.a(style108, defaultFamily);
            a1_2.a(style109, defaultFamily);
            a1_2.a(style110, defaultFamily);
            a1_2.a(style111, defaultFamily);
            // From the ninth table, row 8 (14/24 sp caption, 0.1 em) is kept as the base of
            // themedStyle9.
            TextStyle withFontFamily9 = a1_2.a(style112, defaultFamily);
            a1_2.a(style113, defaultFamily);
            a1_2.a(style114, defaultFamily);
            a1_2.a(style115, defaultFamily);
            a1_2.a(style116, defaultFamily);
            a1_2.a(style117, defaultFamily);
            long themedFontSize9 = TextUnits.getSp(12);
            long themedLineHeight9 = TextUnits.getSp(12);
            // Derived from the 14 sp base with 12 sp fontSize and lineHeight, 0 sp spacing, and
            // the same blended colour as themedStyle8.
            TextStyle themedStyle9 = TextStyle.a(withFontFamily9, ThemeColors.blend(contentColor, 0.7F, 14), themedFontSize9, null, null, defaultParagraph, TextUnits.getSp(0), themedLineHeight9, null, null, 16645980);
            // The tenth table has the same rows again and feeds only themedStyle10.
            long fontSize118 = TextUnits.getSp(96);
            long lineHeight118 = TextUnits.getSp(112);
            TextStyle style118 = TextStyle.a(defaultStyle, 0L, fontSize118, headline, null, null, TextUnits.getEm(-1.5), lineHeight118, null, null, 16646009);
            long fontSize119 = TextUnits.getSp(60);
            long lineHeight119 = TextUnits.getSp(72);
            TextStyle style119 = TextStyle.a(defaultStyle, 0L, fontSize119, headline, null, null, TextUnits.getEm(-0.5), lineHeight119, null, null, 16646009);
            long fontSize120 = TextUnits.getSp(48);
            long lineHeight120 = TextUnits.getSp(56);
            TextStyle style120 = TextStyle.a(defaultStyle, 0L, fontSize120, body, null, null, TextUnits.getSp(0), lineHeight120, null, null, 16646009);
            long fontSize121 = TextUnits.getSp(34);
            long lineHeight121 = TextUnits.getSp(36);
            TextStyle style121 = TextStyle.a(defaultStyle, 0L, fontSize121, body, null, null, TextUnits.getEm(0.25), lineHeight121, null, null, 16646009);
            long fontSize122 = TextUnits.getSp(24);
            long lineHeight122 = TextUnits.getSp(24);
            TextStyle style122 = TextStyle.a(defaultStyle, 0L, fontSize122, body, null, null, TextUnits.getSp(0), lineHeight122, null, null, 16646009);
            long fontSize123 = TextUnits.getSp(20);
            long lineHeight123 = TextUnits.getSp(24);
            TextStyle style123 = TextStyle.a(defaultStyle, 0L, fontSize123, caption, null, null, TextUnits.getEm(0.15), lineHeight123, null, null, 16646009);
            long fontSize124 = TextUnits.getSp(16);
            long lineHeight124 = TextUnits.getSp(24);
            TextStyle style124 = TextStyle.a(defaultStyle, 0L, fontSize124, body, null, null, TextUnits.getEm(0.15), lineHeight124, null, null, 16646009);
            long fontSize125 = TextUnits.getSp(14);
            long lineHeight125 = TextUnits.getSp(24);
            TextStyle style125 = TextStyle.a(defaultStyle, 0L, fontSize125, caption, null, null, TextUnits.getEm(0.1), lineHeight125, null, null, 16646009);
            long fontSize126 = TextUnits.getSp(16);
            long lineHeight126 = TextUnits.getSp(24);
            TextStyle style126 = TextStyle.a(defaultStyle, 0L, fontSize126, body, null, null, TextUnits.getEm(0.5), lineHeight126, null, null, 16646009);
            long fontSize127 = TextUnits.getSp(14);
            long lineHeight127 = TextUnits.getSp(20);
            TextStyle style127 = TextStyle.a(defaultStyle, 0L, fontSize127, body, null, null, TextUnits.getEm(0.25), lineHeight127, null, null, 16646009);
            long fontSize128 = TextUnits.getSp(14);
            long lineHeight128 = TextUnits.getSp(16);
            TextStyle style128 = TextStyle.a(defaultStyle, 0L, fontSize128, caption, null, null, TextUnits.getEm(1.25), lineHeight128, null, null, 16646009);
            long fontSize129 = TextUnits.getSp(12);
            long lineHeight129 = TextUnits.getSp(16);
            TextStyle style129 = TextStyle.a(defaultStyle, 0L, fontSize129, body, null, null, TextUnits.getEm(0.4), lineHeight129, null, null, 16646009);
            long fontSize130 = TextUnits.getSp(10);
            long lineHeight130 = TextUnits.getSp(16);
            TextStyle style130 = TextStyle.a(defaultStyle, 0L, fontSize130, body, null, null, TextUnits.getEm(1.5), lineHeight130, null, null, 16646009);
            a1_2.a(style118, defaultFamily);
            a1_2.a(style119, defaultFamily);
            a1_2.a(style120, defaultFamily);
            a1_2.a(style121, defaultFamily);
            a1_2.a(style122, defaultFamily);
            a1_2.a(style123, defaultFamily);
            a1_2.a(style124, defaultFamily);
            a1_2.a(style125, defaultFamily);
            a1_2.a(style126, defaultFamily);
            a1_2.a(style127, defaultFamily);
            a1_2.a(style128, defaultFamily);
            // From the tenth table, row 12 (12/16 sp body, 0.4 em) is kept as the base of
            // themedStyle10.
            TextStyle withFontFamily10 = a1_2.a(style129, defaultFamily);
            a1_2.a(style130, defaultFamily);
            // The only themed style whose colour comes from the composer, resolved from
            // R.color.colorPrimary through ColorResource.getResourceIdentifier. It passes 12 sp as
            // fontSize, 0L as lineHeight instead of a sp value, and its own trailing int 16777052.
            TextStyle themedStyle10 = TextStyle.a(withFontFamily10, ColorResource.getResourceIdentifier(composerImpl, R.color.colorPrimary), TextUnits.getSp(12), null, null, defaultParagraph, TextUnits.getSp(0), 0L,
                    null, null, 16777052);
            // Slot order is not numeric. Slots one to five take themed styles one to five, slots
            // six and seven take themed styles eight and nine, slots eight and nine take six and
            // seven, and slot ten takes themed style ten. The trailing 10305 is passed as given.
            Z0_2 typographyScheme = new Z0_2(themedStyle1, themedStyle2, themedStyle3, themedStyle4, themedStyle5, themedStyle8, themedStyle9, themedStyle6, themedStyle7, themedStyle10, 10305);
            // Shape scheme built from ShapeDefaults.roundedCorner(14) with the int 5. It is passed
            // straight to ThemedContentBody and is not provided as a composition local.
            O0_2 shapeScheme = new O0_2(ShapeDefaults.roundedCorner(14), 5);
            // The SelectedParticipant built in the static block. It is not the Z0_2 scheme
            // assembled just above.
            SelectedParticipant typographyValue = AppTheme2.typography;
            // The first provided value: the typography object under the shapes key. Any consumer
            // of shapes inside the content receives this SelectedParticipant.
            providedValues[0] = AppTheme2.shapes.provides(typographyValue);
            // The second provided value: the AppColors instance under extraShapes.
            providedValues[1] = extraShapes.provides(appColors);
            // The content runs only inside a composable lambda (key 1875113650) around
            // ThemedContentBody. That lambda holds appColors, the Z0_2 scheme, the O0_2 scheme and
            // the caller's content, and it is invoked within provideValues, so both provided
            // values are visible to it. The 56 is passed as given.
            ComposeNodeHelper.provideValues(providedValues, ComposableLambdaHelper.composableLambda(1875113650, new ThemedContentBody(appColors, typographyScheme, shapeScheme, composableContent, 0), composerImpl), composerImpl, 56);
        }
        // Runs on both the skip and the full path and closes the group opened at the top. It
        // yields null when the composer has no scope to return.
        ScopeUpdateScope updateScope = composerImpl.endRestartGroup();
        // When no scope is returned, no update block is attached and the method simply returns.
        if (updateScope != null) {
            // Captures darkTheme as resolved by the defaults section (possibly replaced by the
            // composer's value), the caller's content and the original changed flags.
            updateScope.block = new ThemedContentUpdate(darkTheme, composableContent, changed);
        }
    }
}
