/*
 * Contract for receiving key events in two phases, each returning a boolean per event.
 */
package app.keys;

import android.view.KeyEvent;

import androidx.compose.ui.node.l_2;

public interface KeyEventHandler extends l_2 {
    boolean onKeyEvent(KeyEvent keyEvent);

    boolean onPreKeyEvent(KeyEvent keyEvent);
}
