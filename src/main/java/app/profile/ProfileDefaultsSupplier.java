package app.profile;

import androidx.compose.ui.text.J_2;

import app.compose.CompositionLocals;

import app.data.DefaultLists;

import app.theme.AppTextStyles;

import app.theme.AppTheme2;

import app.theme.AppThemeSetup;

import app.theme.MapColors;

import app.ui.state.UiState;

import java.util.List;

import kotlin.text.CharDirectionality;

/**
 * Supplies default values, with kind choosing which one. Kind 8 has no case and falls through to
 * the default Unit.
 */
public final class ProfileDefaultsSupplier implements Bc.a_2 {
    public final int kind;

    public ProfileDefaultsSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object d() {
        switch (kind) {
            case 0:
                return nc.o_2.a;
            case 1:
                // Kind 1 never returns a value. Reading it signals that no LocalLifecycleOwner is
                // in the composition.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 2:
                J_2 style = J_2.d;
                // All eight text style slots start with the same style. MapColors below follows
                // the same pattern.
                return new AppTextStyles(style, style, style, style, style, style, style, style);
            case 3:
                return AppTheme2.DEFAULT;
            case 4:
                return AppThemeSetup.INSTANCE;
            case 5:
                J_2 style2 = J_2.d;
                return new MapColors(style2, style2, style2, style2, style2, style2, style2, style2);
            case 6:
                return CharDirectionality.a();
            case 7:
                return nc.o_2.a;
            case 9:
                K0.R0_2 local = CompositionLocals.LOCAL;
                // Reading the static field loads CompositionLocals; the result is still null.
                return null;
            case 10:
                List items = DefaultLists.ITEMS;
                return nc.o_2.a;
            case 11:
                // Kind 11 only writes a log line and returns Unit.
                Ti.a_2.a.f("Opening latest Close Channel");
                return nc.o_2.a;
            case 12:
                return new UiState();
            case 13:
                return nc.o_2.a;
            default:
                return nc.o_2.a;
        }
    }
}
