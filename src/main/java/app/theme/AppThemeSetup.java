package app.theme;

import E1.t_2;

import K0.R0_2;
import K0.n0_2;
import K0.o_2;
import K0.p0_2;

import D7.a_2;

import androidx.compose.material.A_2;
import androidx.compose.material.O0_2;
import androidx.compose.material.Z0_2;
import androidx.compose.material.a1_2;
import androidx.compose.material.y_2;

import androidx.compose.ui.text.J_2;

import com.davemorrissey.labs.subscaleview.R;

import d1.r_2;

import kotlin.NoWhenBranchMatchedException;

import nu.veldezo.event_core.theme.AppTheme;

import t1.k0_2;

import util.ThemeAttrs;

/**
 * Holds the fixed palettes for each app theme and the local that exposes the active ThemeColors to
 * the content inside ApplyTheme.
 */
public abstract class AppThemeSetup {
    public static final ThemeColors lightDefaultColors;
    public static final ThemeColors darkDefaultColors;
    public static final ThemeColors tracxPlusColors;
    /**
     * Built in the static block from a default factory, so reading it outside ApplyTheme gives the
     * factory's value, not one of the palettes below.
     */
    public static final R0_2 localThemeColors;

    static {
        // The light palette starts from A_2.c() and replaces only the slots picked by mask 6638.
        // Slots passed as 0L keep the base value.
        y_2 lightBase = A_2.c();
        long primaryLight = d1.J_2.d(4294923824L);
        long white = r_2.e;
        y_2 materialColors = y_2.a(lightBase, primaryLight, 0L, 0L, 0L, white, 0L, d1.J_2.d(4278787650L), white, 6638);
        // The title color reuses the same constant passed as the seventh color slot above, so the
        // light title and that slot always match.
        lightDefaultColors = new ThemeColors(materialColors, d1.J_2.d(4278787650L), r_2.d, d1.J_2.d(4294111991L));
        long primaryDark = d1.J_2.d(4290479868L);
        long primary = d1.J_2.d(4281794739L);
        long textPrimaryDark = d1.J_2.d(4278442694L);
        long surfaceDark = d1.J_2.d(4279374354L);
        // Both surface values share one constant, so they render identical in the dark palette.
        long onSurfaceDark = d1.J_2.d(4279374354L);
        long textColor = d1.J_2.d(4291782265L);
        long black = r_2.b;
        // Unlike the light palette, the dark one starts from a fully built y_2 and then overrides
        // it with the same mask 6638.
        y_2 materialColors2 = y_2.a(new y_2(primaryDark, primary, textPrimaryDark, textPrimaryDark, surfaceDark, onSurfaceDark, textColor, black, black, white, white, black, false), d1.J_2.d(4294923824L), 0L, 0L, 0L, d1.J_2.d(4292730333L), 0L, d1.J_2.d(4279242768L), black, 6638);
        // The dark title color reuses the constant given to the fifth slot above. Dark and
        // TracxPlus share the same accent constant and a black icon color.
        darkDefaultColors = new ThemeColors(materialColors2, d1.J_2.d(4292730333L), black, d1.J_2.d(4281084974L));
        // TracxPlus uses mask 7616, not 6638, so a different set of base slots is replaced. It
        // also starts from A_2.c(), and it has no dark variant.
        y_2 materialColors3 = y_2.a(A_2.c(), d1.J_2.d(4294937344L), d1.J_2.d(4290405888L), d1.J_2.d(4278216191L), d1.J_2.d(4278216191L), d1.J_2.d(4279708493L), d1.J_2.d(4280629336L), d1.J_2.d(4294967295L), 0L, 7616);
        tracxPlusColors = new ThemeColors(materialColors3, d1.J_2.d(4294967295L), black, d1.J_2.d(4281084974L));
        Cf.h_2 defaultFactory = new Cf.h_2(4);
        localThemeColors = new R0_2(defaultFactory);
    }

    /**
     * Picks the palette for appTheme, overlays colors from theme attributes, builds the typography
     * and shapes, and provides ThemeColors to content. changed and defaultFlags are bit masks. Bit
     * 0 of defaultFlags means appTheme was not supplied and falls back to Default.
     */
    public static final void ApplyTheme(AppTheme appTheme, boolean darkTheme, S0.c_2 content, K0.k_2 composer, int changed, int defaultFlags) {
        // Everything from here to the scope lookup at the end must run on every path. An early
        // return would leave the restart scope without its RenderScope.
        o_2 composer2 = (o_2) composer;
        composer2.V(-481528848);
        // Bit 0 of defaultFlags set means the caller left appTheme out, so its slot in changed is
        // forced to 6 and no comparison is made.
        int useDefaultTheme = defaultFlags & 1;
        AppTheme resolvedTheme;
        // The theme is compared by ordinal, with null mapped to -1, so two calls with null count
        // as unchanged. The darkTheme slot is always ORed with 0x10, so on its own it never blocks
        // skipping. The whole body is skipped only when the masked value equals 146 and
        // composer2.x() allows it.
        if ((((useDefaultTheme != 0 ? changed | 6 : (changed & 6) == 0 ? changed | (composer2.e(appTheme == null ? -1 : appTheme.ordinal()) ? 4 : 2) : changed) | 0x10)
                & 0x93) == 146 && composer2.x()) {
            composer2.N();
            // On the skip path appTheme is kept exactly as passed. That includes null, because no
            // default is applied here.
            resolvedTheme = appTheme;
        } else {
            composer2.P();
            // With bit 0 of changed set and this composer check false, the caller's values are
            // kept and default evaluation is bypassed.
            if ((changed & 1) != 0 && !composer2.w()) {
                composer2.N();
                resolvedTheme = appTheme;
            } else {
                // A missing theme resolves to Default. Without bit 0, a null appTheme stays null
                // and fails at the switch below.
                if (useDefaultTheme != 0) {
                    resolvedTheme = AppTheme.Default;
                } else {
                    resolvedTheme = appTheme;
                }
                darkTheme = com.google.common.util.concurrent.b_2.s(composer2);
            }
            composer2.q();
            ThemeColors baseColors;
            // A switch on a null enum throws NullPointerException. Any constant other than Default
            // and TracxPlus throws NoWhenBranchMatchedException. Only Default has separate light
            // and dark palettes.
            switch (resolvedTheme) {
                case Default:
                    if (darkTheme) {
                        baseColors = darkDefaultColors;
                        break;
                    }
                    baseColors = lightDefaultColors;
                    break;
                case TracxPlus:
                    baseColors = tracxPlusColors;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // When this flag is true, every color below comes from the static palette and no theme
            // attribute is read.
            boolean inspectionMode = (Boolean) composer2.k(k0_2.a);
            y_2 baseMaterialColors = baseColors.materialColors;

            // Each T call is paired with p(false) before the next one, and each pair uses its own
            // key. Adding or removing a branch must keep the pairs balanced.
            composer2.T(1107264003);
            y_2 materialColors = baseColors.materialColors;
            // This attribute comes from the subscaleview R class. The other three come from the
            // app's R class.
            long primary = !inspectionMode ? ThemeAttrs.resolveColor(composer2, R.attr.colorPrimary) : materialColors.e();
            composer2.p(false);
            composer2.T(1107267495);
            long secondary = !inspectionMode ? ThemeAttrs.resolveColor(composer2, com.mylaps.eventapp.kennedymarssomeren.R.attr.colorSecondary) : materialColors.f();
            composer2.p(false);
            composer2.T(1107271145);
            long background = !inspectionMode ? ThemeAttrs.resolveColor(composer2, com.mylaps.eventapp.kennedymarssomeren.R.attr.backgroundColor) : materialColors.b();
            composer2.p(false);
            composer2.T(1107274925);
            long onBackground = !inspectionMode ? ThemeAttrs.resolveColor(composer2, com.mylaps.eventapp.kennedymarssomeren.R.attr.colorOnBackground) : materialColors.c();
            composer2.p(false);
            // Only primary, secondary, background and onBackground take resolved values here.
            // Every other slot comes from baseMaterialColors via mask 7658.
            y_2 resolvedMaterialColors = y_2.a(baseMaterialColors, primary, 0L, secondary, 0L, background, 0L, onBackground, 0L, 7658);

            composer2.T(1107279292);
            // TracxPlus, and any theme while the flag above is true, keeps the static title color.
            // Only Default reads titleTextColor from the theme.
            long titleColor = baseColors.titleColor;
            if (!inspectionMode) {
                if (resolvedTheme == AppTheme.Default) {
                    titleColor = ThemeAttrs.resolveColor(composer2, R.attr.titleTextColor);
                } else if (resolvedTheme != AppTheme.TracxPlus) {
                    throw new NoWhenBranchMatchedException();
                }
            }
            composer2.p(false);

            // Icon and accent colors always come from the static palette and are never resolved
            // from attributes.
            ThemeColors themeColors = new ThemeColors(resolvedMaterialColors, titleColor, baseColors.iconColor, baseColors.accentColor);
            E1.f_2 defaultFontFamily = E1.i_2.a;
            J_2 defaultStyle = a1_2.a;
            t_2 light = t_2.e;
            t_2 normal = t_2.f;
            t_2 medium = t_2.g;

            // Each block rebuilds the Material default type scale on the default font family
            // and derives one themed style from it.
            J_2 h1ForH1 = J_2.a(defaultStyle, 0L, a_2.n(96), light, null, null, a_2.m(-1.5), a_2.n(112), null, null, 16646009);
            J_2 h2ForH1 = J_2.a(defaultStyle, 0L, a_2.n(60), light, null, null, a_2.m(-0.5), a_2.n(72), null, null, 16646009);
            J_2 h3ForH1 = J_2.a(defaultStyle, 0L, a_2.n(48), normal, null, null, a_2.n(0), a_2.n(56), null, null, 16646009);
            J_2 h4ForH1 = J_2.a(defaultStyle, 0L, a_2.n(34), normal, null, null, a_2.m(0.25), a_2.n(36), null, null, 16646009);
            J_2 h5ForH1 = J_2.a(defaultStyle, 0L, a_2.n(24), normal, null, null, a_2.n(0), a_2.n(24), null, null, 16646009);
            J_2 h6ForH1 = J_2.a(defaultStyle, 0L, a_2.n(20), medium, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle1ForH1 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle2ForH1 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(0.1), a_2.n(24), null, null, 16646009);
            J_2 body1ForH1 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.5), a_2.n(24), null, null, 16646009);
            J_2 body2ForH1 = J_2.a(defaultStyle, 0L, a_2.n(14), normal, null, null, a_2.m(0.25), a_2.n(20), null, null, 16646009);
            J_2 buttonForH1 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(1.25), a_2.n(16), null, null, 16646009);
            J_2 captionForH1 = J_2.a(defaultStyle, 0L, a_2.n(12), normal, null, null, a_2.m(0.4), a_2.n(16), null, null, 16646009);
            J_2 overlineForH1 = J_2.a(defaultStyle, 0L, a_2.n(10), normal, null, null, a_2.m(1.5), a_2.n(16), null, null, 16646009);

            // Of the thirteen styles built in this block, only h1 is kept as a base. The same
            // holds for each later block and the style it is named for.
            J_2 baseH1 = a1_2.a(h1ForH1, defaultFontFamily);
            a1_2.a(h2ForH1, defaultFontFamily);
            a1_2.a(h3ForH1, defaultFontFamily);
            a1_2.a(h4ForH1, defaultFontFamily);
            a1_2.a(h5ForH1, defaultFontFamily);
            a1_2.a(h6ForH1, defaultFontFamily);
            a1_2.a(subtitle1ForH1, defaultFontFamily);
            a1_2.a(subtitle2ForH1, defaultFontFamily);
            a1_2.a(body1ForH1, defaultFontFamily);
            a1_2.a(body2ForH1, defaultFontFamily);
            a1_2.a(buttonForH1, defaultFontFamily);
            a1_2.a(captionForH1, defaultFontFamily);
            a1_2.a(overlineForH1, defaultFontFamily);

            E1.l_2 appFontFamily = AppFonts.fontFamily;
            t_2 bold = t_2.i;

            // The themed h1 keeps the base h1 and passes titleColor, 30 for both size and line
            // height, bold weight, the app font family and a spacing of 0.
            J_2 h1 = J_2.a(baseH1, titleColor, a_2.n(30), bold, null, appFontFamily, a_2.n(0), a_2.n(30), null, null, 16645976);

            J_2 h1ForH2 = J_2.a(defaultStyle, 0L, a_2.n(96), light, null, null, a_2.m(-1.5), a_2.n(112), null, null, 16646009);
            J_2 h2ForH2 = J_2.a(defaultStyle, 0L, a_2.n(60), light, null, null, a_2.m(-0.5), a_2.n(72), null, null, 16646009);
            J_2 h3ForH2 = J_2.a(defaultStyle, 0L, a_2.n(48), normal, null, null, a_2.n(0), a_2.n(56), null, null, 16646009);
            J_2 h4ForH2 = J_2.a(defaultStyle, 0L, a_2.n(34), normal, null, null, a_2.m(0.25), a_2.n(36), null, null, 16646009);
            J_2 h5ForH2 = J_2.a(defaultStyle, 0L, a_2.n(24), normal, null, null, a_2.n(0), a_2.n(24), null, null, 16646009);
            J_2 h6ForH2 = J_2.a(defaultStyle, 0L, a_2.n(20), medium, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle1ForH2 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle2ForH2 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(0.1), a_2.n(24), null, null, 16646009);
            J_2 body1ForH2 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.5), a_2.n(24), null, null, 16646009);
            J_2 body2ForH2 = J_2.a(defaultStyle, 0L, a_2.n(14), normal, null, null, a_2.m(0.25), a_2.n(20), null, null, 16646009);
            J_2 buttonForH2 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(1.25), a_2.n(16), null, null, 16646009);
            J_2 captionForH2 = J_2.a(defaultStyle, 0L, a_2.n(12), normal, null, null, a_2.m(0.4), a_2.n(16), null, null, 16646009);
            J_2 overlineForH2 = J_2.a(defaultStyle, 0L, a_2.n(10), normal, null, null, a_2.m(1.5), a_2.n(16), null, null, 16646009);

            a1_2.a(h1ForH2, defaultFontFamily);
            J_2 baseH2 = a1_2.a(h2ForH2, defaultFontFamily);
            a1_2.a(h3ForH2, defaultFontFamily);
            a1_2.a(h4ForH2, defaultFontFamily);
            a1_2.a(h5ForH2, defaultFontFamily);
            a1_2.a(h6ForH2, defaultFontFamily);
            a1_2.a(subtitle1ForH2, defaultFontFamily);
            a1_2.a(subtitle2ForH2, defaultFontFamily);
            a1_2.a(body1ForH2, defaultFontFamily);
            a1_2.a(body2ForH2, defaultFontFamily);
            a1_2.a(buttonForH2, defaultFontFamily);
            a1_2.a(captionForH2, defaultFontFamily);
            a1_2.a(overlineForH2, defaultFontFamily);

            J_2 h2 = J_2.a(baseH2, titleColor, a_2.n(20), bold, null, appFontFamily, a_2.n(0), a_2.n(20), null, null, 16645976);

            J_2 h1ForH3 = J_2.a(defaultStyle, 0L, a_2.n(96), light, null, null, a_2.m(-1.5), a_2.n(112), null, null, 16646009);
            J_2 h2ForH3 = J_2.a(defaultStyle, 0L, a_2.n(60), light, null, null, a_2.m(-0.5), a_2.n(72), null, null, 16646009);
            J_2 h3ForH3 = J_2.a(defaultStyle, 0L, a_2.n(48), normal, null, null, a_2.n(0), a_2.n(56), null, null, 16646009);
            J_2 h4ForH3 = J_2.a(defaultStyle, 0L, a_2.n(34), normal, null, null, a_2.m(0.25), a_2.n(36), null, null, 16646009);
            J_2 h5ForH3 = J_2.a(defaultStyle, 0L, a_2.n(24), normal, null, null, a_2.n(0), a_2.n(24), null, null, 16646009);
            J_2 h6ForH3 = J_2.a(defaultStyle, 0L, a_2.n(20), medium, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle1ForH3 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle2ForH3 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(0.1), a_2.n(24), null, null, 16646009);
            J_2 body1ForH3 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.5), a_2.n(24), null, null, 16646009);
            J_2 body2ForH3 = J_2.a(defaultStyle, 0L, a_2.n(14), normal, null, null, a_2.m(0.25), a_2.n(20), null, null, 16646009);
            J_2 buttonForH3 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(1.25), a_2.n(16), null, null, 16646009);
            J_2 captionForH3 = J_2.a(defaultStyle, 0L, a_2.n(12), normal, null, null, a_2.m(0.4), a_2.n(16), null, null, 16646009);
            J_2 overlineForH3 = J_2.a(defaultStyle, 0L, a_2.n(10), normal, null, null, a_2.m(1.5), a_2.n(16), null, null, 16646009);

            a1_2.a(h1ForH3, defaultFontFamily);
            a1_2.a(h2ForH3, defaultFontFamily);
            J_2 baseH3 = a1_2.a(h3ForH3, defaultFontFamily);
            a1_2.a(h4ForH3, defaultFontFamily);
            a1_2.a(h5ForH3, defaultFontFamily);
            a1_2.a(h6ForH3, defaultFontFamily);
            a1_2.a(subtitle1ForH3, defaultFontFamily);
            a1_2.a(subtitle2ForH3, defaultFontFamily);
            a1_2.a(body1ForH3, defaultFontFamily);
            a1_2.a(body2ForH3, defaultFontFamily);
            a1_2.a(buttonForH3, defaultFontFamily);
            a1_2.a(captionForH3, defaultFontFamily);
            a1_2.a(overlineForH3, defaultFontFamily);

            t_2 semiBold = t_2.h;
            // h3 and h4 use semiBold. h1 and h2 use bold. Sizes step down 30, 20, 18, 16 and then
            // 14 for h5.
            J_2 h3 = J_2.a(baseH3, titleColor, a_2.n(18), semiBold, null, appFontFamily, a_2.n(0), a_2.n(18), null, null, 16645976);

            J_2 h1ForH4 = J_2.a(defaultStyle, 0L, a_2.n(96), light, null, null, a_2.m(-1.5), a_2.n(112), null, null, 16646009);
            J_2 h2ForH4 = J_2.a(defaultStyle, 0L, a_2.n(60), light, null, null, a_2.m(-0.5), a_2.n(72), null, null, 16646009);
            J_2 h3ForH4 = J_2.a(defaultStyle, 0L, a_2.n(48), normal, null, null, a_2.n(0), a_2.n(56), null, null, 16646009);
            J_2 h4ForH4 = J_2.a(defaultStyle, 0L, a_2.n(34), normal, null, null, a_2.m(0.25), a_2.n(36), null, null, 16646009);
            J_2 h5ForH4 = J_2.a(defaultStyle, 0L, a_2.n(24), normal, null, null, a_2.n(0), a_2.n(24), null, null, 16646009);
            J_2 h6ForH4 = J_2.a(defaultStyle, 0L, a_2.n(20), medium, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle1ForH4 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle2ForH4 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(0.1), a_2.n(24), null, null, 16646009);
            J_2 body1ForH4 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.5), a_2.n(24), null, null, 16646009);
            J_2 body2ForH4 = J_2.a(defaultStyle, 0L, a_2.n(14), normal, null, null, a_2.m(0.25), a_2.n(20), null, null, 16646009);
            J_2 buttonForH4 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(1.25), a_2.n(16), null, null, 16646009);
            J_2 captionForH4 = J_2.a(defaultStyle, 0L, a_2.n(12), normal, null, null, a_2.m(0.4), a_2.n(16), null, null, 16646009);
            J_2 overlineForH4 = J_2.a(defaultStyle, 0L, a_2.n(10), normal, null, null, a_2.m(1.5), a_2.n(16), null, null, 16646009);

            a1_2.a(h1ForH4, defaultFontFamily);
            a1_2.a(h2ForH4, defaultFontFamily);
            a1_2.a(h3ForH4, defaultFontFamily);
            J_2 baseH4 = a1_2.a(h4ForH4, defaultFontFamily);
            a1_2.a(h5ForH4, defaultFontFamily);
            a1_2.a(h6ForH4, defaultFontFamily);
            a1_2.a(subtitle1ForH4, defaultFontFamily);
            a1_2.a(subtitle2ForH4, defaultFontFamily);
            a1_2.a(body1ForH4, defaultFontFamily);
            a1_2.a(body2ForH4, defaultFontFamily);
            a1_2.a(buttonForH4, defaultFontFamily);
            a1_2.a(captionForH4, defaultFontFamily);
            a1_2.a(overlineForH4, defaultFontFamily);

            J_2 h4 = J_2.a(baseH4, titleColor, a_2.n(16), semiBold, null, appFontFamily, a_2.n(0), a_2.n(16), null, null, 16645976);

            J_2 h1ForH5 = J_2.a(defaultStyle, 0L, a_2.n(96), light, null, null, a_2.m(-1.5), a_2.n(112), null, null, 16646009);
            J_2 h2ForH5 = J_2.a(defaultStyle, 0L, a_2.n(60), light, null, null, a_2.m(-0.5), a_2.n(72), null, null, 16646009);
            J_2 h3ForH5 = J_2.a(defaultStyle, 0L, a_2.n(48), normal, null, null, a_2.n(0), a_2.n(56), null, null, 16646009);
            J_2 h4ForH5 = J_2.a(defaultStyle, 0L, a_2.n(34), normal, null, null, a_2.m(0.25), a_2.n(36), null, null, 16646009);
            J_2 h5ForH5 = J_2.a(defaultStyle, 0L, a_2.n(24), normal, null, null, a_2.n(0), a_2.n(24), null, null, 16646009);
            J_2 h6ForH5 = J_2.a(defaultStyle, 0L, a_2.n(20), medium, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle1ForH5 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle2ForH5 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(0.1), a_2.n(24), null, null, 16646009);
            J_2 body1ForH5 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.5), a_2.n(24), null, null, 16646009);
            J_2 body2ForH5 = J_2.a(defaultStyle, 0L, a_2.n(14), normal, null, null, a_2.m(0.25), a_2.n(20), null, null, 16646009);
            J_2 buttonForH5 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(1.25), a_2.n(16), null, null, 16646009);
            J_2 captionForH5 = J_2.a(defaultStyle, 0L, a_2.n(12), normal, null, null, a_2.m(0.4), a_2.n(16), null, null, 16646009);
            J_2 overlineForH5 = J_2.a(defaultStyle, 0L, a_2.n(10), normal, null, null, a_2.m(1.5), a_2.n(16), null, null, 16646009);

            a1_2.a(h1ForH5, defaultFontFamily);
            a1_2.a(h2ForH5, defaultFontFamily);
            a1_2.a(h3ForH5, defaultFontFamily);
            a1_2.a(h4ForH5, defaultFontFamily);
            J_2 baseH5 = a1_2.a(h5ForH5, defaultFontFamily);
            a1_2.a(h6ForH5, defaultFontFamily);
            a1_2.a(subtitle1ForH5, defaultFontFamily);
            a1_2.a(subtitle2ForH5, defaultFontFamily);
            a1_2.a(body1ForH5, defaultFontFamily);
            a1_2.a(body2ForH5, defaultFontFamily);
            a1_2.a(buttonForH5, defaultFontFamily);
            a1_2.a(captionForH5, defaultFontFamily);
            a1_2.a(overlineForH5, defaultFontFamily);

            // h5 passes 0L instead of a spacing value and uses its own mask. Base h5 already has a
            // spacing of 0, so the result matches the other headings.
            J_2 h5 = J_2.a(baseH5, titleColor, a_2.n(14), semiBold, null, appFontFamily, 0L, a_2.n(14), null, null, 16646104);

            J_2 h1ForBody1 = J_2.a(defaultStyle, 0L, a_2.n(96), light, null, null, a_2.m(-1.5), a_2.n(112), null, null, 16646009);
            J_2 h2ForBody1 = J_2.a(defaultStyle, 0L, a_2.n(60), light, null, null, a_2.m(-0.5), a_2.n(72), null, null, 16646009);
            J_2 h3ForBody1 = J_2.a(defaultStyle, 0L, a_2.n(48), normal, null, null, a_2.n(0), a_2.n(56), null, null, 16646009);
            J_2 h4ForBody1 = J_2.a(defaultStyle, 0L, a_2.n(34), normal, null, null, a_2.m(0.25), a_2.n(36), null, null, 16646009);
            J_2 h5ForBody1 = J_2.a(defaultStyle, 0L, a_2.n(24), normal, null, null, a_2.n(0), a_2.n(24), null, null, 16646009);
            J_2 h6ForBody1 = J_2.a(defaultStyle, 0L, a_2.n(20), medium, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle1ForBody1 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle2ForBody1 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(0.1), a_2.n(24), null, null, 16646009);
            J_2 body1ForBody1 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.5), a_2.n(24), null, null, 16646009);
            J_2 body2ForBody1 = J_2.a(defaultStyle, 0L, a_2.n(14), normal, null, null, a_2.m(0.25), a_2.n(20), null, null, 16646009);
            J_2 buttonForBody1 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(1.25), a_2.n(16), null, null, 16646009);
            J_2 captionForBody1 = J_2.a(defaultStyle, 0L, a_2.n(12), normal, null, null, a_2.m(0.4), a_2.n(16), null, null, 16646009);
            J_2 overlineForBody1 = J_2.a(defaultStyle, 0L, a_2.n(10), normal, null, null, a_2.m(1.5), a_2.n(16), null, null, 16646009);

            a1_2.a(h1ForBody1, defaultFontFamily);
            a1_2.a(h2ForBody1, defaultFontFamily);
            a1_2.a(h3ForBody1, defaultFontFamily);
            a1_2.a(h4ForBody1, defaultFontFamily);
            a1_2.a(h5ForBody1, defaultFontFamily);
            a1_2.a(h6ForBody1, defaultFontFamily);
            a1_2.a(subtitle1ForBody1, defaultFontFamily);
            a1_2.a(subtitle2ForBody1, defaultFontFamily);
            J_2 baseBody1 = a1_2.a(body1ForBody1, defaultFontFamily);
            a1_2.a(body2ForBody1, defaultFontFamily);
            a1_2.a(buttonForBody1, defaultFontFamily);
            a1_2.a(captionForBody1, defaultFontFamily);
            a1_2.a(overlineForBody1, defaultFontFamily);

            // The weight is passed as null and mask 16645980 sets bit 4, so body1 keeps the base
            // normal weight. The same applies to body2.
            J_2 body1 = J_2.a(baseBody1, titleColor, a_2.n(18), null, null, appFontFamily, a_2.n(0), a_2.n(18), null, null, 16645980);

            J_2 h1ForBody2 = J_2.a(defaultStyle, 0L, a_2.n(96), light, null, null, a_2.m(-1.5), a_2.n(112), null, null, 16646009);
            J_2 h2ForBody2 = J_2.a(defaultStyle, 0L, a_2.n(60), light, null, null, a_2.m(-0.5), a_2.n(72), null, null, 16646009);
            J_2 h3ForBody2 = J_2.a(defaultStyle, 0L, a_2.n(48), normal, null, null, a_2.n(0), a_2.n(56), null, null, 16646009);
            J_2 h4ForBody2 = J_2.a(defaultStyle, 0L, a_2.n(34), normal, null, null, a_2.m(0.25), a_2.n(36), null, null, 16646009);
            J_2 h5ForBody2 = J_2.a(defaultStyle, 0L, a_2.n(24), normal, null, null, a_2.n(0), a_2.n(24), null, null, 16646009);
            J_2 h6ForBody2 = J_2.a(defaultStyle, 0L, a_2.n(20), medium, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle1ForBody2 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle2ForBody2 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(0.1), a_2.n(24), null, null, 16646009);
            J_2 body1ForBody2 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.5), a_2.n(24), null, null, 16646009);
            J_2 body2ForBody2 = J_2.a(defaultStyle, 0L, a_2.n(14), normal, null, null, a_2.m(0.25), a_2.n(20), null, null, 16646009);
            J_2 buttonForBody2 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(1.25), a_2.n(16), null, null, 16646009);
            J_2 captionForBody2 = J_2.a(defaultStyle, 0L, a_2.n(12), normal, null, null, a_2.m(0.4), a_2.n(16), null, null, 16646009);
            J_2 overlineForBody2 = J_2.a(defaultStyle, 0L, a_2.n(10), normal, null, null, a_2.m(1.5), a_2.n(16), null, null, 16646009);

            a1_2.a(h1ForBody2, defaultFontFamily);
            a1_2.a(h2ForBody2, defaultFontFamily);
            a1_2.a(h3ForBody2, defaultFontFamily);
            a1_2.a(h4ForBody2, defaultFontFamily);
            a1_2.a(h5ForBody2, defaultFontFamily);
            a1_2.a(h6ForBody2, defaultFontFamily);
            a1_2.a(subtitle1ForBody2, defaultFontFamily);
            a1_2.a(subtitle2ForBody2, defaultFontFamily);
            a1_2.a(body1ForBody2, defaultFontFamily);
            J_2 baseBody2 = a1_2.a(body2ForBody2, defaultFontFamily);
            a1_2.a(buttonForBody2, defaultFontFamily);
            a1_2.a(captionForBody2, defaultFontFamily);
            a1_2.a(overlineForBody2, defaultFontFamily);

            J_2 body2 = J_2.a(baseBody2, titleColor, a_2.n(16), null, null, appFontFamily, a_2.n(0), a_2.n(16), null, null, 16645980);

            J_2 h1ForSubtitle1 = J_2.a(defaultStyle, 0L, a_2.n(96), light, null, null, a_2.m(-1.5), a_2.n(112), null, null, 16646009);
            J_2 h2ForSubtitle1 = J_2.a(defaultStyle, 0L, a_2.n(60), light, null, null, a_2.m(-0.5), a_2.n(72), null, null, 16646009);
            J_2 h3ForSubtitle1 = J_2.a(defaultStyle, 0L, a_2.n(48), normal, null, null, a_2.n(0), a_2.n(56), null, null, 16646009);
            J_2 h4ForSubtitle1 = J_2.a(defaultStyle, 0L, a_2.n(34), normal, null, null, a_2.m(0.25), a_2.n(36), null, null, 16646009);
            J_2 h5ForSubtitle1 = J_2.a(defaultStyle, 0L, a_2.n(24), normal, null, null, a_2.n(0), a_2.n(24), null, null, 16646009);
            J_2 h6ForSubtitle1 = J_2.a(defaultStyle, 0L, a_2.n(20), medium, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle1ForSubtitle1 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle2ForSubtitle1 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(0.1), a_2.n(24), null, null, 16646009);
            J_2 body1ForSubtitle1 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.5), a_2.n(24), null, null, 16646009);
            J_2 body2ForSubtitle1 = J_2.a(defaultStyle, 0L, a_2.n(14), normal, null, null, a_2.m(0.25), a_2.n(20), null, null, 16646009);
            J_2 buttonForSubtitle1 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(1.25), a_2.n(16), null, null, 16646009);
            J_2 captionForSubtitle1 = J_2.a(defaultStyle, 0L, a_2.n(12), normal, null, null, a_2.m(0.4), a_2.n(16), null, null, 16646009);
            J_2 overlineForSubtitle1 = J_2.a(defaultStyle, 0L, a_2.n(10), normal, null, null, a_2.m(1.5), a_2.n(16), null, null, 16646009);

            a1_2.a(h1ForSubtitle1, defaultFontFamily);
            a1_2.a(h2ForSubtitle1, defaultFontFamily);
            a1_2.a(h3ForSubtitle1, defaultFontFamily);
            a1_2.a(h4ForSubtitle1, defaultFontFamily);
            a1_2.a(h5ForSubtitle1, defaultFontFamily);
            a1_2.a(h6ForSubtitle1, defaultFontFamily);
            J_2 baseSubtitle1 = a1_2.a(subtitle1ForSubtitle1, defaultFontFamily);
            a1_2.a(subtitle2ForSubtitle1, defaultFontFamily);
            a1_2.a(body1ForSubtitle1, defaultFontFamily);
            a1_2.a(body2ForSubtitle1, defaultFontFamily);
            a1_2.a(buttonForSubtitle1, defaultFontFamily);
            a1_2.a(captionForSubtitle1, defaultFontFamily);
            a1_2.a(overlineForSubtitle1, defaultFontFamily);

            // The color is derived from titleColor with factor 0.7, so subtitles follow the
            // resolved title color. Subtitle1 keeps the base normal weight.
            J_2 subtitle1 = J_2.a(baseSubtitle1, r_2.b(titleColor, 0.7F, 14), a_2.n(14), null, null, appFontFamily, a_2.n(0), a_2.n(14), null, null, 16645980);

            J_2 h1ForSubtitle2 = J_2.a(defaultStyle, 0L, a_2.n(96), light, null, null, a_2.m(-1.5), a_2.n(112), null, null, 16646009);
            J_2 h2ForSubtitle2 = J_2.a(defaultStyle, 0L, a_2.n(60), light, null, null, a_2.m(-0.5), a_2.n(72), null, null, 16646009);
            J_2 h3ForSubtitle2 = J_2.a(defaultStyle, 0L, a_2.n(48), normal, null, null, a_2.n(0), a_2.n(56), null, null, 16646009);
            J_2 h4ForSubtitle2 = J_2.a(defaultStyle, 0L, a_2.n(34), normal, null, null, a_2.m(0.25), a_2.n(36), null, null, 16646009);
            J_2 h5ForSubtitle2 = J_2.a(defaultStyle, 0L, a_2.n(24), normal, null, null, a_2.n(0), a_2.n(24), null, null, 16646009);
            J_2 h6ForSubtitle2 = J_2.a(defaultStyle, 0L, a_2.n(20), medium, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle1ForSubtitle2 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle2ForSubtitle2 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(0.1), a_2.n(24), null, null, 16646009);
            J_2 body1ForSubtitle2 = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.5), a_2.n(24), null, null, 16646009);
            J_2 body2ForSubtitle2 = J_2.a(defaultStyle, 0L, a_2.n(14), normal, null, null, a_2.m(0.25), a_2.n(20), null, null, 16646009);
            J_2 buttonForSubtitle2 = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(1.25), a_2.n(16), null, null, 16646009);
            J_2 captionForSubtitle2 = J_2.a(defaultStyle, 0L, a_2.n(12), normal, null, null, a_2.m(0.4), a_2.n(16), null, null, 16646009);
            J_2 overlineForSubtitle2 = J_2.a(defaultStyle, 0L, a_2.n(10), normal, null, null, a_2.m(1.5), a_2.n(16), null, null, 16646009);

            a1_2.a(h1ForSubtitle2, defaultFontFamily);
            a1_2.a(h2ForSubtitle2, defaultFontFamily);
            a1_2.a(h3ForSubtitle2, defaultFontFamily);
            a1_2.a(h4ForSubtitle2, defaultFontFamily);
            a1_2.a(h5ForSubtitle2, defaultFontFamily);
            a1_2.a(h6ForSubtitle2, defaultFontFamily);
            a1_2.a(subtitle1ForSubtitle2, defaultFontFamily);
            J_2 baseSubtitle2 = a1_2.a(subtitle2ForSubtitle2, defaultFontFamily);
            a1_2.a(body1ForSubtitle2, defaultFontFamily);
            a1_2.a(body2ForSubtitle2, defaultFontFamily);
            a1_2.a(buttonForSubtitle2, defaultFontFamily);
            a1_2.a(captionForSubtitle2, defaultFontFamily);
            a1_2.a(overlineForSubtitle2, defaultFontFamily);

            // Subtitle2 keeps the medium weight of the base subtitle2, because its weight is
            // passed as null like subtitle1.
            J_2 subtitle2 = J_2.a(baseSubtitle2, r_2.b(titleColor, 0.7F, 14), a_2.n(12), null, null, appFontFamily, a_2.n(0), a_2.n(12), null, null, 16645980);

            J_2 h1ForCaption = J_2.a(defaultStyle, 0L, a_2.n(96), light, null, null, a_2.m(-1.5), a_2.n(112), null, null, 16646009);
            J_2 h2ForCaption = J_2.a(defaultStyle, 0L, a_2.n(60), light, null, null, a_2.m(-0.5), a_2.n(72), null, null, 16646009);
            J_2 h3ForCaption = J_2.a(defaultStyle, 0L, a_2.n(48), normal, null, null, a_2.n(0), a_2.n(56), null, null, 16646009);
            J_2 h4ForCaption = J_2.a(defaultStyle, 0L, a_2.n(34), normal, null, null, a_2.m(0.25), a_2.n(36), null, null, 16646009);
            J_2 h5ForCaption = J_2.a(defaultStyle, 0L, a_2.n(24), normal, null, null, a_2.n(0), a_2.n(24), null, null, 16646009);
            J_2 h6ForCaption = J_2.a(defaultStyle, 0L, a_2.n(20), medium, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle1ForCaption = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.15), a_2.n(24), null, null, 16646009);
            J_2 subtitle2ForCaption = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(0.1), a_2.n(24), null, null, 16646009);
            J_2 body1ForCaption = J_2.a(defaultStyle, 0L, a_2.n(16), normal, null, null, a_2.m(0.5), a_2.n(24), null, null, 16646009);
            J_2 body2ForCaption = J_2.a(defaultStyle, 0L, a_2.n(14), normal, null, null, a_2.m(0.25), a_2.n(20), null, null, 16646009);
            J_2 buttonForCaption = J_2.a(defaultStyle, 0L, a_2.n(14), medium, null, null, a_2.m(1.25), a_2.n(16), null, null, 16646009);
            J_2 captionForCaption = J_2.a(defaultStyle, 0L, a_2.n(12), normal, null, null, a_2.m(0.4), a_2.n(16), null, null, 16646009);
            J_2 overlineForCaption = J_2.a(defaultStyle, 0L, a_2.n(10), normal, null, null, a_2.m(1.5), a_2.n(16), null, null, 16646009);

            a1_2.a(h1ForCaption, defaultFontFamily);
            a1_2.a(h2ForCaption, defaultFontFamily);
            a1_2.a(h3ForCaption, defaultFontFamily);
            a1_2.a(h4ForCaption, defaultFontFamily);
            a1_2.a(h5ForCaption, defaultFontFamily);
            a1_2.a(h6ForCaption, defaultFontFamily);
            a1_2.a(subtitle1ForCaption, defaultFontFamily);
            a1_2.a(subtitle2ForCaption, defaultFontFamily);
            a1_2.a(body1ForCaption, defaultFontFamily);
            a1_2.a(body2ForCaption, defaultFontFamily);
            a1_2.a(buttonForCaption, defaultFontFamily);
            J_2 baseCaption = a1_2.a(captionForCaption, defaultFontFamily);
            a1_2.a(overlineForCaption, defaultFontFamily);

            // Caption takes its color from the app's colorPrimary resource, not titleColor. So it
            // ignores the inspection flag and the Default title attribute. Its line height is
            // passed as 0L, so the base caption value of 16 stays.
            J_2 caption = J_2.a(baseCaption, Q4.o_2.l(composer2, com.mylaps.eventapp.kennedymarssomeren.R.color.colorPrimary), a_2.n(12), null, null, appFontFamily, a_2.n(0), 0L, null, null, 16777052);

            // Ten styles are passed with mask 10305. h6, button and overline are not among them.
            Z0_2 typography = new Z0_2(h1, h2, h3, h4, h5, subtitle1, subtitle2, body1, body2, caption, 10305);

            // One shape value of 14 is passed with mask 5. The remaining shape slots are not set
            // here.
            O0_2 shapes = new O0_2(C0.g_2.a(14), 5);
            // Both values are provided together around the content. The map colors always use
            // their default value, whatever the theme.
            K0.b_2.b(
                    new n0_2[]{MapColorsLocal.localMapColors.a(MapColorsLocal.defaultMapColors), localThemeColors.a(themeColors)},
                    S0.d_2.e(-1020987600, new ThemedContent(themeColors, typography, shapes, content, 1), composer2), composer2, 56);
        }
        // The RenderScope stores the resolved theme and darkTheme, not the caller's originals. A
        // restart therefore reuses these values along with the same changed and defaultFlags.
        p0_2 scope = composer2.r();
        if (scope != null) {
            scope.d = new RenderScope(resolvedTheme, darkTheme, content, changed, defaultFlags);
        }
    }
}
