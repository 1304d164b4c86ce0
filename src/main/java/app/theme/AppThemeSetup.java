/*
 * Builds the Compose theme. Three color palettes are fixed at class load. ApplyTheme picks one
 * from the requested theme and the dark flag, and outside inspection mode it replaces four
 * Material colors, plus the title color for Default, with theme-attribute values. It then derives
 * ten text styles and three corner shapes and passes them, with the content, to ThemedContent. The
 * resolved ThemeColors is provided through localThemeColors together with default map colors, so
 * descendants read it from the composition. ApplyTheme uses a restart group around the body, a
 * defaults section, replace groups around conditional composer calls, and a restart scope
 * registered last.
 */
package app.theme;

import androidx.compose.foundation.DarkThemeKt;

import androidx.compose.material.Colors;
import androidx.compose.material.Shapes;
import androidx.compose.material.Typography;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.platform.InspectionModeKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import com.davemorrissey.labs.subscaleview.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import nu.veldezo.event_core.theme.AppTheme;

import app.theme2.ThemeAttrs;

/**
 * Holds the palettes and the composition local as static state and offers ApplyTheme as a static
 * entry point; nothing here is instance state, so callers use the class without creating one.
 */
public abstract class AppThemeSetup {
    /**
     * Palette for AppTheme.Default when darkTheme is false. It is also the value localThemeColors
     * yields when no provider sits above the reader.
     */
    public static final ThemeColors lightDefaultColors;
    /**
     * Palette for AppTheme.Default when darkTheme is true.
     */
    public static final ThemeColors darkDefaultColors;
    /**
     * Palette for AppTheme.TracxPlus. It is chosen whatever darkTheme holds, since that switch
     * case never reads the flag.
     */
    public static final ThemeColors tracxPlusColors;
    /**
     * Static composition local carrying the resolved ThemeColors; ApplyTheme provides a newly
     * built instance each time its body runs. Because it is created with staticCompositionLocalOf,
     * providing a different value recomposes the whole provided subtree rather than only the
     * places that read it.
     */
    public static final ProvidableCompositionLocal<ThemeColors> localThemeColors;

    static {
        // Light palette: start from ThemeCompose.lightColors and set chosen color positions
        // through ThemeCompose.copy, passing 0L in the other color positions.
        Colors lightBase = ThemeCompose.lightColors();
        long primaryLight = ColorKt.Color(4294923824L);
        // white is also reused by the dark palette, both in its ThemeCompose.colors call and as a
        // copy argument.
        long white = ColorKt.Color(0xFFFFFFFFL);
        // white fills two positions here, and the seventh color argument is the same value that
        // the next line uses as the light title color.
        Colors materialColors = ThemeCompose.copy(lightBase, primaryLight, 0L, 0L, 0L, white, 0L, ColorKt.Color(4278787650L), white, 6638);
        // ThemeColors takes the Material colors, then the title, icon and accent colors, in the
        // same order ApplyTheme passes them when it builds the provided instance.
        lightDefaultColors = new ThemeColors(materialColors, ColorKt.Color(4278787650L), ColorKt.Color(0xFF888888L), ColorKt.Color(4294111991L));
        // The dark palette's colors are prepared first and fed to ThemeCompose.colors, which
        // receives twelve colors followed by a boolean.
        long primaryDark = ColorKt.Color(4290479868L);
        long primary = ColorKt.Color(4281794739L);
        long textPrimaryDark = ColorKt.Color(4278442694L);
        long surfaceDark = ColorKt.Color(4279374354L);
        long onSurfaceDark = ColorKt.Color(4279374354L);
        long textColor = ColorKt.Color(4291782265L);
        // black serves as the icon color of both the dark and the TracxPlus palettes and fills
        // several dark color positions.
        long black = ColorKt.Color(0xFF000000L);
        // After ThemeCompose.colors builds the dark base, copy sets the first position to the same
        // value the light palette uses there. It also puts the dark title value in the fifth
        // position and black in the eighth.
        Colors materialColors2 = ThemeCompose.copy(ThemeCompose.colors(primaryDark, primary, textPrimaryDark, textPrimaryDark, surfaceDark, onSurfaceDark, textColor, black, black, white, white, black, false), ColorKt.Color(4294923824L), 0L, 0L, 0L, ColorKt.Color(4292730333L), 0L, ColorKt.Color(4279242768L), black, 6638);
        // The dark title color equals the fifth copy argument above, and black is the icon color.
        darkDefaultColors = new ThemeColors(materialColors2, ColorKt.Color(4292730333L), black, ColorKt.Color(4281084974L));
        // The TracxPlus palette also starts from lightColors but passes seven explicit colors,
        // leaving only the eighth position at 0L; the third and fourth arguments are the same
        // value.
        Colors materialColors3 = ThemeCompose.copy(ThemeCompose.lightColors(), ColorKt.Color(4294937344L), ColorKt.Color(4290405888L), ColorKt.Color(4278216191L), ColorKt.Color(4278216191L), ColorKt.Color(4279708493L), ColorKt.Color(4280629336L), ColorKt.Color(4294967295L), 0L, 7616);
        // The accent value and black icon color match the dark palette's.
        tracxPlusColors = new ThemeColors(materialColors3, ColorKt.Color(4294967295L), black, ColorKt.Color(4281084974L));
        // The factory runs only when a reader has no provider above it. The lambda reads
        // lightDefaultColors when it is called, not when it is created, so it always sees the
        // assigned field.
        Function0<ThemeColors> defaultFactory = () -> lightDefaultColors;
        localThemeColors = CompositionLocalKt.staticCompositionLocalOf(defaultFactory);
    }

    /**
     * Composable entry point. appTheme selects the palette, darkTheme matters only for
     * AppTheme.Default, and content is passed on to ThemedContent. changed carries the caller's
     * per-parameter change bits. In defaultFlags, bit 0 means appTheme was left out and
     * AppTheme.Default is used; bit 1 means darkTheme was left out and the system setting is read.
     * Both the skipping path and the full path end at endRestartGroup, keeping the composer's
     * groups balanced.
     */
    public static final void ApplyTheme(AppTheme appTheme, boolean darkTheme, Function2 content, Composer composer, int changed, int defaultFlags) {
        // All later composer calls go through the instance returned by startRestartGroup, which
        // replaces the parameter here.
        Composer composer2 = composer;
        // The fixed key identifies this group in the composer's slot table and must stay the same
        // across compositions of this call.
        composer2 = composer2.startRestartGroup(-481528848);
        // Nonzero when the caller left out appTheme, so the default AppTheme.Default applies.
        int useDefaultTheme = defaultFlags & 1;
        AppTheme resolvedTheme;
        // The theme is compared by ordinal, with null mapped to -1, so two calls with null count
        // as unchanged. A darkTheme left out (bit 1 of defaultFlags) is not compared. The whole
        // body is skipped only when the masked value equals 146 and composer2.x() allows it.
        if ((((useDefaultTheme != 0 ? changed | 6 : (changed & 6) == 0 ? changed | (composer2.changed(appTheme == null ? -1 : appTheme.ordinal()) ? 4 : 2) : changed) | ((defaultFlags & 2) == 0 && composer2.changed(darkTheme) ? 0x20 : 0x10))
                & 0x93) == 146 && composer2.getSkipping()) {
            // Reached only when the masked bits equal 0x92, that is 146. Worked trace: a theme
            // compared equal contributes 2, and a darkTheme compared equal or left out contributes
            // 0x10. The remaining 0x80 must already be set in changed, giving 0x02|0x10|0x80 =
            // 0x92. A changed theme contributes 4 instead of 2, so the masked value is 0x90, 144,
            // and the body runs.
            composer2.skipToGroupEnd();
            // On the skip path the restart scope receives appTheme exactly as passed, possibly
            // null, together with darkTheme as passed.
            resolvedTheme = appTheme;
        } else {
            // startDefaults and endDefaults bracket the evaluation of default parameter values,
            // even when that evaluation is skipped.
            composer2.startDefaults();
            // When bit 0 of changed is set and the composer reports its defaults still valid, the
            // default expressions are not evaluated again. In that case the passed appTheme and
            // darkTheme are used unchanged.
            if ((changed & 1) != 0 && !composer2.getDefaultsInvalid()) {
                composer2.skipToGroupEnd();
                // appTheme is kept exactly as passed, so a null here still reaches the switch
                // below.
                resolvedTheme = appTheme;
            } else {
                // Only parameters that were left out are replaced. With bit 0 of defaultFlags set,
                // the theme becomes AppTheme.Default whatever appTheme held, null included.
                if (useDefaultTheme != 0) {
                    resolvedTheme = AppTheme.Default;
                } else {
                    resolvedTheme = appTheme;
                }
                if ((defaultFlags & 2) != 0) {
                    // The system dark mode is read only when darkTheme was left out; an explicit
                    // false stays false even when the device is in dark mode.
                    darkTheme = DarkThemeKt.isSystemInDarkTheme(composer2, 0);
                }
            }
            // Closes the defaults section on both branches above, before any palette is chosen.
            composer2.endDefaults();
            ThemeColors baseColors;
            // A null resolvedTheme, which reaches here when appTheme is null and bit 0 of
            // defaultFlags is clear, throws NullPointerException, because a Java switch on an enum
            // reads its ordinal. Any AppTheme constant other than Default and TracxPlus throws
            // NoWhenBranchMatchedException.
            switch (resolvedTheme) {
                case Default:
                    // Worked cases: (Default, true) gives darkDefaultColors, (Default, false)
                    // gives lightDefaultColors, and (TracxPlus, either) gives tracxPlusColors.
                    if (darkTheme) {
                        baseColors = darkDefaultColors;
                        break;
                    }
                    // Chosen whenever darkTheme is false, whether that value was passed in or read
                    // from the system.
                    baseColors = lightDefaultColors;
                    break;
                case TracxPlus:
                    // darkTheme is ignored here, including a value read from the system.
                    baseColors = tracxPlusColors;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Inspection mode is read from the composition. When it is true, the four Material
            // colors and the title color below keep the chosen palette's values instead of theme
            // attributes.
            boolean inspectionMode = (Boolean) composer2.consume(InspectionModeKt.getLocalInspectionMode());
            // baseMaterialColors and materialColors below are the same palette Colors: the first
            // is the source of the copy that follows, and the second supplies the inspection-mode
            // values.
            Colors baseMaterialColors = baseColors.materialColors;

            // Each conditional ThemeAttrs.resolveColor call takes the composer, so each sits in
            // its own replace group with a fixed key. Switching between the attribute branch and
            // the palette branch then does not misalign the groups that follow.
            composer2.startReplaceGroup(1107264003);
            Colors materialColors = baseColors.materialColors;
            // Outside inspection mode, primary is resolved from the colorPrimary attribute; in
            // inspection mode it is the palette's primary.
            long primary = !inspectionMode ? ThemeAttrs.resolveColor(composer2, R.attr.colorPrimary) : ThemeCompose.primary(materialColors);
            composer2.endReplaceGroup();
            composer2.startReplaceGroup(1107267495);
            // Same pattern for secondary: the colorSecondary attribute, or the palette's secondary
            // in inspection mode.
            long secondary = !inspectionMode ? ThemeAttrs.resolveColor(composer2, com.mylaps.eventapp.kennedymarssomeren.R.attr.colorSecondary) : ThemeCompose.secondary(materialColors);
            composer2.endReplaceGroup();
            composer2.startReplaceGroup(1107271145);
            // Same pattern for background, using the backgroundColor attribute.
            long background = !inspectionMode ? ThemeAttrs.resolveColor(composer2, com.mylaps.eventapp.kennedymarssomeren.R.attr.backgroundColor) : ThemeCompose.background(materialColors);
            composer2.endReplaceGroup();
            composer2.startReplaceGroup(1107274925);
            // Same pattern for onBackground, using the colorOnBackground attribute.
            long onBackground = !inspectionMode ? ThemeAttrs.resolveColor(composer2, com.mylaps.eventapp.kennedymarssomeren.R.attr.colorOnBackground) : ThemeCompose.onBackground(materialColors);
            composer2.endReplaceGroup();
            // Primary, secondary, background and onBackground go into the first, third, fifth and
            // seventh color positions of the copy; the positions between them are passed 0L.
            Colors resolvedMaterialColors = ThemeCompose.copy(baseMaterialColors, primary, 0L, secondary, 0L, background, 0L, onBackground, 0L, 7658);

            composer2.startReplaceGroup(1107279292);
            // The title color starts as the palette value, which TracxPlus and inspection mode
            // keep.
            long titleColor = baseColors.titleColor;
            if (!inspectionMode) {
                // Only AppTheme.Default outside inspection mode reads the titleTextColor
                // attribute. As a result, the light and dark Default palettes' own title values
                // appear only in inspection mode.
                if (resolvedTheme == AppTheme.Default) {
                    titleColor = ThemeAttrs.resolveColor(composer2, R.attr.titleTextColor);
                } else if (resolvedTheme != AppTheme.TracxPlus) {
                    throw new NoWhenBranchMatchedException();
                }
            }
            // The replace group closes after the if, whether or not a resolveColor call ran inside
            // it.
            composer2.endReplaceGroup();

            // The provided ThemeColors combines the resolved Material colors and title color with
            // the palette's icon and accent colors, which no attribute overrides.
            ThemeColors themeColors = new ThemeColors(resolvedMaterialColors, titleColor, baseColors.iconColor, baseColors.accentColor);
            // The default font family, the default style and the weights are fetched once and
            // reused by every block below.
            FontFamily defaultFontFamily = FontFamily.Companion.getDefault();
            TextStyle defaultStyle = TextStyle.Companion.getDefault();
            // In each block, light is used for the h1 and h2 entries, medium for h6, subtitle2 and
            // button, and normal for the rest.
            FontWeight light = FontWeight.Companion.getLight();
            FontWeight normal = FontWeight.Companion.getNormal();
            FontWeight medium = FontWeight.Companion.getMedium();

            // Each block rebuilds the Material default type scale on the default font family
            // and derives one themed style from it.
            TextStyle h1ForH1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(96), light, null, TextUnitKt.getSp(-1.5), TextUnitKt.getSp(112), 16646009);
            TextStyle h2ForH1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(60), light, null, TextUnitKt.getSp(-0.5), TextUnitKt.getSp(72), 16646009);
            TextStyle h3ForH1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(48), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(56), 16646009);
            TextStyle h4ForH1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(34), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(36), 16646009);
            TextStyle h5ForH1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(24), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(24), 16646009);
            TextStyle h6ForH1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(20), medium, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle1ForH1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle2ForH1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(0.1), TextUnitKt.getSp(24), 16646009);
            TextStyle body1ForH1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.5), TextUnitKt.getSp(24), 16646009);
            TextStyle body2ForH1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(20), 16646009);
            TextStyle buttonForH1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(1.25), TextUnitKt.getSp(16), 16646009);
            TextStyle captionForH1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(12), normal, null, TextUnitKt.getSp(0.4), TextUnitKt.getSp(16), 16646009);
            TextStyle overlineForH1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(10), normal, null, TextUnitKt.getSp(1.5), TextUnitKt.getSp(16), 16646009);

            // baseH1 is the 96 sp light entry with -1.5 sp letter spacing and 112 sp line height,
            // on the default family. Later blocks take their base from the h2, h3, h4, h5, body1,
            // body2, subtitle1, subtitle2 and caption entries in turn.
            TextStyle baseH1 = ThemeCompose.withDefaultFontFamily(h1ForH1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h2ForH1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h3ForH1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h4ForH1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h5ForH1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h6ForH1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle1ForH1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle2ForH1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body1ForH1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body2ForH1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(buttonForH1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(captionForH1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(overlineForH1, defaultFontFamily);

            // appFontFamily is passed to all ten final styles, while the bases above use the
            // default family.
            FontFamily appFontFamily = AppFonts.fontFamily;
            // bold is used for h1 and h2 and semiBold for h3 through h5. Body, subtitle and
            // caption styles pass null as the weight.
            FontWeight bold = FontWeight.Companion.getBold();

            // h1 passes the title color, 30 sp size with an equal 30 sp line height, bold, the app
            // font and 0 sp letter spacing. With size equal to line height, consecutive h1 lines
            // are 30 sp apart.
            TextStyle h1 = ThemeCompose.copy(baseH1, titleColor, TextUnitKt.getSp(30), bold, appFontFamily, TextUnitKt.getSp(0), TextUnitKt.getSp(30), 16645976);

            // This second block repeats the first in every argument; its h2 entry becomes the base
            // for the themed h2.
            TextStyle h1ForH2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(96), light, null, TextUnitKt.getSp(-1.5), TextUnitKt.getSp(112), 16646009);
            TextStyle h2ForH2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(60), light, null, TextUnitKt.getSp(-0.5), TextUnitKt.getSp(72), 16646009);
            TextStyle h3ForH2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(48), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(56), 16646009);
            TextStyle h4ForH2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(34), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(36), 16646009);
            TextStyle h5ForH2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(24), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(24), 16646009);
            TextStyle h6ForH2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(20), medium, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle1ForH2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle2ForH2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(0.1), TextUnitKt.getSp(24), 16646009);
            TextStyle body1ForH2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.5), TextUnitKt.getSp(24), 16646009);
            TextStyle body2ForH2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(20), 16646009);
            TextStyle buttonForH2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(1.25), TextUnitKt.getSp(16), 16646009);
            TextStyle captionForH2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(12), normal, null, TextUnitKt.getSp(0.4), TextUnitKt.getSp(16), 16646009);
            TextStyle overlineForH2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(10), normal, null, TextUnitKt.getSp(1.5), TextUnitKt.getSp(16), 16646009);

            ThemeCompose.withDefaultFontFamily(h1ForH2, defaultFontFamily);
            // baseH2 is the 60 sp light entry with 72 sp line height. The themed h2 passes 20 sp,
            // 20 sp line height, 0 sp spacing and bold in its place.
            TextStyle baseH2 = ThemeCompose.withDefaultFontFamily(h2ForH2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h3ForH2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h4ForH2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h5ForH2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h6ForH2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle1ForH2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle2ForH2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body1ForH2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body2ForH2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(buttonForH2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(captionForH2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(overlineForH2, defaultFontFamily);

            // h2 is 20 sp with a 20 sp line height, bold, in the title color.
            TextStyle h2 = ThemeCompose.copy(baseH2, titleColor, TextUnitKt.getSp(20), bold, appFontFamily, TextUnitKt.getSp(0), TextUnitKt.getSp(20), 16645976);

            TextStyle h1ForH3 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(96), light, null, TextUnitKt.getSp(-1.5), TextUnitKt.getSp(112), 16646009);
            TextStyle h2ForH3 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(60), light, null, TextUnitKt.getSp(-0.5), TextUnitKt.getSp(72), 16646009);
            TextStyle h3ForH3 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(48), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(56), 16646009);
            TextStyle h4ForH3 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(34), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(36), 16646009);
            TextStyle h5ForH3 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(24), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(24), 16646009);
            TextStyle h6ForH3 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(20), medium, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle1ForH3 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle2ForH3 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(0.1), TextUnitKt.getSp(24), 16646009);
            TextStyle body1ForH3 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.5), TextUnitKt.getSp(24), 16646009);
            TextStyle body2ForH3 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(20), 16646009);
            TextStyle buttonForH3 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(1.25), TextUnitKt.getSp(16), 16646009);
            TextStyle captionForH3 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(12), normal, null, TextUnitKt.getSp(0.4), TextUnitKt.getSp(16), 16646009);
            TextStyle overlineForH3 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(10), normal, null, TextUnitKt.getSp(1.5), TextUnitKt.getSp(16), 16646009);

            ThemeCompose.withDefaultFontFamily(h1ForH3, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h2ForH3, defaultFontFamily);
            // baseH3 is the 48 sp normal entry with 56 sp line height.
            TextStyle baseH3 = ThemeCompose.withDefaultFontFamily(h3ForH3, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h4ForH3, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h5ForH3, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h6ForH3, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle1ForH3, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle2ForH3, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body1ForH3, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body2ForH3, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(buttonForH3, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(captionForH3, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(overlineForH3, defaultFontFamily);

            FontWeight semiBold = FontWeight.Companion.getSemiBold();
            // h3 is 18 sp with an 18 sp line height and semiBold, in the title color.
            TextStyle h3 = ThemeCompose.copy(baseH3, titleColor, TextUnitKt.getSp(18), semiBold, appFontFamily, TextUnitKt.getSp(0), TextUnitKt.getSp(18), 16645976);

            TextStyle h1ForH4 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(96), light, null, TextUnitKt.getSp(-1.5), TextUnitKt.getSp(112), 16646009);
            TextStyle h2ForH4 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(60), light, null, TextUnitKt.getSp(-0.5), TextUnitKt.getSp(72), 16646009);
            TextStyle h3ForH4 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(48), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(56), 16646009);
            TextStyle h4ForH4 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(34), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(36), 16646009);
            TextStyle h5ForH4 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(24), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(24), 16646009);
            TextStyle h6ForH4 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(20), medium, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle1ForH4 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle2ForH4 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(0.1), TextUnitKt.getSp(24), 16646009);
            TextStyle body1ForH4 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.5), TextUnitKt.getSp(24), 16646009);
            TextStyle body2ForH4 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(20), 16646009);
            TextStyle buttonForH4 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(1.25), TextUnitKt.getSp(16), 16646009);
            TextStyle captionForH4 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(12), normal, null, TextUnitKt.getSp(0.4), TextUnitKt.getSp(16), 16646009);
            TextStyle overlineForH4 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(10), normal, null, TextUnitKt.getSp(1.5), TextUnitKt.getSp(16), 16646009);

            ThemeCompose.withDefaultFontFamily(h1ForH4, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h2ForH4, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h3ForH4, defaultFontFamily);
            // baseH4 is the 34 sp normal entry with 0.25 sp spacing and 36 sp line height.
            TextStyle baseH4 = ThemeCompose.withDefaultFontFamily(h4ForH4, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h5ForH4, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h6ForH4, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle1ForH4, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle2ForH4, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body1ForH4, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body2ForH4, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(buttonForH4, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(captionForH4, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(overlineForH4, defaultFontFamily);

            // h4 is 16 sp with a 16 sp line height and semiBold, in the title color.
            TextStyle h4 = ThemeCompose.copy(baseH4, titleColor, TextUnitKt.getSp(16), semiBold, appFontFamily, TextUnitKt.getSp(0), TextUnitKt.getSp(16), 16645976);

            TextStyle h1ForH5 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(96), light, null, TextUnitKt.getSp(-1.5), TextUnitKt.getSp(112), 16646009);
            TextStyle h2ForH5 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(60), light, null, TextUnitKt.getSp(-0.5), TextUnitKt.getSp(72), 16646009);
            TextStyle h3ForH5 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(48), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(56), 16646009);
            TextStyle h4ForH5 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(34), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(36), 16646009);
            TextStyle h5ForH5 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(24), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(24), 16646009);
            TextStyle h6ForH5 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(20), medium, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle1ForH5 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle2ForH5 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(0.1), TextUnitKt.getSp(24), 16646009);
            TextStyle body1ForH5 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.5), TextUnitKt.getSp(24), 16646009);
            TextStyle body2ForH5 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(20), 16646009);
            TextStyle buttonForH5 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(1.25), TextUnitKt.getSp(16), 16646009);
            TextStyle captionForH5 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(12), normal, null, TextUnitKt.getSp(0.4), TextUnitKt.getSp(16), 16646009);
            TextStyle overlineForH5 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(10), normal, null, TextUnitKt.getSp(1.5), TextUnitKt.getSp(16), 16646009);

            ThemeCompose.withDefaultFontFamily(h1ForH5, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h2ForH5, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h3ForH5, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h4ForH5, defaultFontFamily);
            // baseH5 is the 24 sp normal entry with a 24 sp line height.
            TextStyle baseH5 = ThemeCompose.withDefaultFontFamily(h5ForH5, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h6ForH5, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle1ForH5, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle2ForH5, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body1ForH5, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body2ForH5, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(buttonForH5, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(captionForH5, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(overlineForH5, defaultFontFamily);

            // Unlike h1 through h4, h5 passes 0L rather than 0 sp for letter spacing, together
            // with its own trailing value, 16646104 instead of 16645976.
            TextStyle h5 = ThemeCompose.copy(baseH5, titleColor, TextUnitKt.getSp(14), semiBold, appFontFamily, 0L, TextUnitKt.getSp(14), 16646104);

            TextStyle h1ForBody1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(96), light, null, TextUnitKt.getSp(-1.5), TextUnitKt.getSp(112), 16646009);
            TextStyle h2ForBody1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(60), light, null, TextUnitKt.getSp(-0.5), TextUnitKt.getSp(72), 16646009);
            TextStyle h3ForBody1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(48), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(56), 16646009);
            TextStyle h4ForBody1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(34), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(36), 16646009);
            TextStyle h5ForBody1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(24), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(24), 16646009);
            TextStyle h6ForBody1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(20), medium, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle1ForBody1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle2ForBody1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(0.1), TextUnitKt.getSp(24), 16646009);
            TextStyle body1ForBody1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.5), TextUnitKt.getSp(24), 16646009);
            TextStyle body2ForBody1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(20), 16646009);
            TextStyle buttonForBody1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(1.25), TextUnitKt.getSp(16), 16646009);
            TextStyle captionForBody1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(12), normal, null, TextUnitKt.getSp(0.4), TextUnitKt.getSp(16), 16646009);
            TextStyle overlineForBody1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(10), normal, null, TextUnitKt.getSp(1.5), TextUnitKt.getSp(16), 16646009);

            ThemeCompose.withDefaultFontFamily(h1ForBody1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h2ForBody1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h3ForBody1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h4ForBody1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h5ForBody1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h6ForBody1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle1ForBody1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle2ForBody1, defaultFontFamily);
            // baseBody1 is the 16 sp normal entry with 0.5 sp spacing and 24 sp line height.
            TextStyle baseBody1 = ThemeCompose.withDefaultFontFamily(body1ForBody1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body2ForBody1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(buttonForBody1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(captionForBody1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(overlineForBody1, defaultFontFamily);

            // body1 is 18 sp with an 18 sp line height, null weight, the app font and the title
            // color. Its trailing value, 16645980, is shared by body2 and both subtitles.
            TextStyle body1 = ThemeCompose.copy(baseBody1, titleColor, TextUnitKt.getSp(18), null, appFontFamily, TextUnitKt.getSp(0), TextUnitKt.getSp(18), 16645980);

            TextStyle h1ForBody2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(96), light, null, TextUnitKt.getSp(-1.5), TextUnitKt.getSp(112), 16646009);
            TextStyle h2ForBody2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(60), light, null, TextUnitKt.getSp(-0.5), TextUnitKt.getSp(72), 16646009);
            TextStyle h3ForBody2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(48), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(56), 16646009);
            TextStyle h4ForBody2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(34), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(36), 16646009);
            TextStyle h5ForBody2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(24), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(24), 16646009);
            TextStyle h6ForBody2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(20), medium, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle1ForBody2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle2ForBody2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(0.1), TextUnitKt.getSp(24), 16646009);
            TextStyle body1ForBody2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.5), TextUnitKt.getSp(24), 16646009);
            TextStyle body2ForBody2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(20), 16646009);
            TextStyle buttonForBody2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(1.25), TextUnitKt.getSp(16), 16646009);
            TextStyle captionForBody2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(12), normal, null, TextUnitKt.getSp(0.4), TextUnitKt.getSp(16), 16646009);
            TextStyle overlineForBody2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(10), normal, null, TextUnitKt.getSp(1.5), TextUnitKt.getSp(16), 16646009);

            ThemeCompose.withDefaultFontFamily(h1ForBody2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h2ForBody2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h3ForBody2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h4ForBody2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h5ForBody2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h6ForBody2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle1ForBody2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle2ForBody2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body1ForBody2, defaultFontFamily);
            // baseBody2 is the 14 sp normal entry with 0.25 sp spacing and 20 sp line height.
            TextStyle baseBody2 = ThemeCompose.withDefaultFontFamily(body2ForBody2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(buttonForBody2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(captionForBody2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(overlineForBody2, defaultFontFamily);

            // body2 is 16 sp with a 16 sp line height and is otherwise built like body1.
            TextStyle body2 = ThemeCompose.copy(baseBody2, titleColor, TextUnitKt.getSp(16), null, appFontFamily, TextUnitKt.getSp(0), TextUnitKt.getSp(16), 16645980);

            TextStyle h1ForSubtitle1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(96), light, null, TextUnitKt.getSp(-1.5), TextUnitKt.getSp(112), 16646009);
            TextStyle h2ForSubtitle1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(60), light, null, TextUnitKt.getSp(-0.5), TextUnitKt.getSp(72), 16646009);
            TextStyle h3ForSubtitle1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(48), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(56), 16646009);
            TextStyle h4ForSubtitle1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(34), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(36), 16646009);
            TextStyle h5ForSubtitle1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(24), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(24), 16646009);
            TextStyle h6ForSubtitle1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(20), medium, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle1ForSubtitle1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle2ForSubtitle1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(0.1), TextUnitKt.getSp(24), 16646009);
            TextStyle body1ForSubtitle1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.5), TextUnitKt.getSp(24), 16646009);
            TextStyle body2ForSubtitle1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(20), 16646009);
            TextStyle buttonForSubtitle1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(1.25), TextUnitKt.getSp(16), 16646009);
            TextStyle captionForSubtitle1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(12), normal, null, TextUnitKt.getSp(0.4), TextUnitKt.getSp(16), 16646009);
            TextStyle overlineForSubtitle1 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(10), normal, null, TextUnitKt.getSp(1.5), TextUnitKt.getSp(16), 16646009);

            ThemeCompose.withDefaultFontFamily(h1ForSubtitle1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h2ForSubtitle1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h3ForSubtitle1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h4ForSubtitle1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h5ForSubtitle1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h6ForSubtitle1, defaultFontFamily);
            // baseSubtitle1 is the 16 sp normal entry with 0.15 sp spacing and 24 sp line height.
            TextStyle baseSubtitle1 = ThemeCompose.withDefaultFontFamily(subtitle1ForSubtitle1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle2ForSubtitle1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body1ForSubtitle1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body2ForSubtitle1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(buttonForSubtitle1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(captionForSubtitle1, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(overlineForSubtitle1, defaultFontFamily);

            // subtitle1 uses the title color at 0.7 alpha through ThemeCompose.withAlpha, at 14 sp
            // with a 14 sp line height.
            TextStyle subtitle1 = ThemeCompose.copy(baseSubtitle1, ThemeCompose.withAlpha(titleColor, 0.7F), TextUnitKt.getSp(14), null, appFontFamily, TextUnitKt.getSp(0), TextUnitKt.getSp(14), 16645980);

            TextStyle h1ForSubtitle2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(96), light, null, TextUnitKt.getSp(-1.5), TextUnitKt.getSp(112), 16646009);
            TextStyle h2ForSubtitle2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(60), light, null, TextUnitKt.getSp(-0.5), TextUnitKt.getSp(72), 16646009);
            TextStyle h3ForSubtitle2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(48), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(56), 16646009);
            TextStyle h4ForSubtitle2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(34), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(36), 16646009);
            TextStyle h5ForSubtitle2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(24), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(24), 16646009);
            TextStyle h6ForSubtitle2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(20), medium, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle1ForSubtitle2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle2ForSubtitle2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(0.1), TextUnitKt.getSp(24), 16646009);
            TextStyle body1ForSubtitle2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.5), TextUnitKt.getSp(24), 16646009);
            TextStyle body2ForSubtitle2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(20), 16646009);
            TextStyle buttonForSubtitle2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(1.25), TextUnitKt.getSp(16), 16646009);
            TextStyle captionForSubtitle2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(12), normal, null, TextUnitKt.getSp(0.4), TextUnitKt.getSp(16), 16646009);
            TextStyle overlineForSubtitle2 = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(10), normal, null, TextUnitKt.getSp(1.5), TextUnitKt.getSp(16), 16646009);

            ThemeCompose.withDefaultFontFamily(h1ForSubtitle2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h2ForSubtitle2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h3ForSubtitle2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h4ForSubtitle2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h5ForSubtitle2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h6ForSubtitle2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle1ForSubtitle2, defaultFontFamily);
            // baseSubtitle2 is the 14 sp medium entry with 0.1 sp spacing and 24 sp line height.
            TextStyle baseSubtitle2 = ThemeCompose.withDefaultFontFamily(subtitle2ForSubtitle2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body1ForSubtitle2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body2ForSubtitle2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(buttonForSubtitle2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(captionForSubtitle2, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(overlineForSubtitle2, defaultFontFamily);

            // subtitle2 uses the same 0.7-alpha title color at 12 sp with a 12 sp line height.
            TextStyle subtitle2 = ThemeCompose.copy(baseSubtitle2, ThemeCompose.withAlpha(titleColor, 0.7F), TextUnitKt.getSp(12), null, appFontFamily, TextUnitKt.getSp(0), TextUnitKt.getSp(12), 16645980);

            TextStyle h1ForCaption = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(96), light, null, TextUnitKt.getSp(-1.5), TextUnitKt.getSp(112), 16646009);
            TextStyle h2ForCaption = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(60), light, null, TextUnitKt.getSp(-0.5), TextUnitKt.getSp(72), 16646009);
            TextStyle h3ForCaption = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(48), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(56), 16646009);
            TextStyle h4ForCaption = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(34), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(36), 16646009);
            TextStyle h5ForCaption = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(24), normal, null, TextUnitKt.getSp(0), TextUnitKt.getSp(24), 16646009);
            TextStyle h6ForCaption = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(20), medium, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle1ForCaption = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.15), TextUnitKt.getSp(24), 16646009);
            TextStyle subtitle2ForCaption = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(0.1), TextUnitKt.getSp(24), 16646009);
            TextStyle body1ForCaption = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(16), normal, null, TextUnitKt.getSp(0.5), TextUnitKt.getSp(24), 16646009);
            TextStyle body2ForCaption = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), normal, null, TextUnitKt.getSp(0.25), TextUnitKt.getSp(20), 16646009);
            TextStyle buttonForCaption = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(14), medium, null, TextUnitKt.getSp(1.25), TextUnitKt.getSp(16), 16646009);
            TextStyle captionForCaption = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(12), normal, null, TextUnitKt.getSp(0.4), TextUnitKt.getSp(16), 16646009);
            TextStyle overlineForCaption = ThemeCompose.copy(defaultStyle, 0L, TextUnitKt.getSp(10), normal, null, TextUnitKt.getSp(1.5), TextUnitKt.getSp(16), 16646009);

            ThemeCompose.withDefaultFontFamily(h1ForCaption, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h2ForCaption, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h3ForCaption, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h4ForCaption, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h5ForCaption, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(h6ForCaption, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle1ForCaption, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(subtitle2ForCaption, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body1ForCaption, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(body2ForCaption, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(buttonForCaption, defaultFontFamily);
            // baseCaption is the 12 sp normal entry with 0.4 sp spacing and 16 sp line height.
            TextStyle baseCaption = ThemeCompose.withDefaultFontFamily(captionForCaption, defaultFontFamily);
            ThemeCompose.withDefaultFontFamily(overlineForCaption, defaultFontFamily);

            // caption takes its color from the colorPrimary color resource rather than titleColor,
            // so it follows neither the Default title attribute nor the inspection-mode switch. It
            // passes 0L as the line height and has its own trailing value.
            TextStyle caption = ThemeCompose.copy(baseCaption, ColorResources_androidKt.colorResource(com.mylaps.eventapp.kennedymarssomeren.R.color.colorPrimary, composer2, 0), TextUnitKt.getSp(12), null, appFontFamily, TextUnitKt.getSp(0), 0L, 16777052);

            // The ten styles are passed in the order h1 to h5, subtitle1, subtitle2, body1, body2,
            // caption; no h6, button or overline style is passed.
            Typography typography = ThemeCompose.typography(h1, h2, h3, h4, h5, subtitle1, subtitle2, body1, body2, caption);

            // Material Shapes takes small, medium and large, here rounded corners of 4, 14 and 0
            // in that order.
            Shapes shapes = new Shapes(ThemeCompose.roundedCornerShape(4), ThemeCompose.roundedCornerShape(14), ThemeCompose.roundedCornerShape(0));
            // Map colors always receive defaultMapColors, while localThemeColors receives the
            // themeColors just built. content is not called here; it is handed to ThemedContent
            // together with the same themeColors, typography and shapes, inside a lambda
            // remembered under a fixed key.
            CompositionLocalKt.CompositionLocalProvider(
                    new ProvidedValue[]{MapColorsLocal.localMapColors.provides(MapColorsLocal.defaultMapColors), localThemeColors.provides(themeColors)},
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1020987600, true, new ThemedContent(themeColors, typography, shapes, content, 1), composer2, 54), composer2, 56);
        }
        // Closes the group opened by startRestartGroup. A null scope means the composer will not
        // restart this call, so nothing is registered.
        ScopeUpdateScope scope = composer2.endRestartGroup();
        if (scope != null) {
            // RenderScope receives the resolved theme, which is AppTheme.Default when the default
            // applied, and darkTheme as finally decided. It also receives content and the original
            // changed and defaultFlags.
            scope.updateScope(new RenderScope(resolvedTheme, darkTheme, content, changed, defaultFlags));
        }
    }
}
