/*
 * Key node that forwards each key event, wrapped in a new KeyEventWrapper, to an optional callback
 * and always returns false in the pre-event phase.
 */
package app.keys;

import modifier.KeyModifierNode;

import android.view.KeyEvent;

import handlers.KeyEventCallback;

public final class KeyEventModifier extends KeyModifierNode implements KeyEventHandler {
    public KeyEventCallback callback;

    @Override // app.keys.KeyEventHandler
    public final boolean onKeyEvent(KeyEvent it) {
        // A non-Boolean callback result throws ClassCastException; a null one throws
        // NullPointerException when unboxed.
        KeyEventCallback keyEventCallback = this.callback;
        return keyEventCallback != null ? ((Boolean) keyEventCallback.invoke(new KeyEventWrapper(it))).booleanValue() : false;
    }

    @Override // app.keys.KeyEventHandler
    public final boolean onPreKeyEvent(KeyEvent it) {
        return false;
    }
}
