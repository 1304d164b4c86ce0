/*
 * Builds fixed default values on demand, with one class covering many suppliers chosen by kind.
 * Callers invoke it either as a Kotlin no-argument function or as a Producer, and both paths
 * return the same value. Kinds give Unit, a thrown error for a missing lifecycle owner, text style
 * sets filled with the default style, light default colors, a lookup map of character
 * directionality, a log line, a fresh UiState, or null. Each call builds a new object where the
 * kind creates one.
 */
package app.profile;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.text.TextStyle;

import app.callback.Producer;

import app.compose.CompositionLocals;

import app.data.DefaultLists;

import app.theme.AppTextStyles;

import app.theme.AppThemeSetup;

import app.theme.MapColors;

import app.ui.chips.UiState;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.text.CharDirectionality;

import timber.log.Timber;

public final class ProfileDefaultsSupplier implements Function0, Producer {
    public final int kind;

    public ProfileDefaultsSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                // Invoking this kind always throws, so it fits only where reaching the default
                // means a required local was never provided.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 2:
                TextStyle style = TextStyle.Companion.getDefault();
                // All eight style slots share one default TextStyle instance.
                return new AppTextStyles(style, style, style, style, style, style, style, style);
            case 3:
                return AppThemeSetup.lightDefaultColors;
            case 4:
                return AppThemeSetup.lightDefaultColors;
            case 5:
                TextStyle style2 = TextStyle.Companion.getDefault();
                return new MapColors(style2, style2, style2, style2, style2, style2, style2, style2);
            case 6:
                Map<Integer, CharDirectionality> byValue = new LinkedHashMap<>();
                // Keys are each directionality's numeric value; LinkedHashMap keeps enum
                // declaration order, and a repeated value would keep the later constant.
                for (CharDirectionality directionality : CharDirectionality.values()) byValue.put(directionality.getValue(), directionality);
                return byValue;
            case 7:
                return Unit.INSTANCE;
            // There is no case 8, so kind 8 reaches the default and returns Unit.
            case 9:
                ProvidableCompositionLocal local = CompositionLocals.LOCAL;
                // The composition local is read but not used; this kind returns null.
                return null;
            case 10:
                // The list is read but not returned; this kind yields Unit.
                List items = DefaultLists.ITEMS;
                return Unit.INSTANCE;
            case 11:
                Timber.Forest.d("Opening latest Close Channel");
                return Unit.INSTANCE;
            case 12:
                // Each call returns a new UiState rather than a shared one.
                return new UiState();
            case 13:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }

    /** The same value, where the code takes it as a Producer (ParticipantListAdapter's default callbacks). */
    @Override
    public Object produce() {
        return invoke();
    }
}
