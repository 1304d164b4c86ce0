/*
 * Producer that writes one Boolean into a MutableState, chosen by kind: set true, set false or
 * flip, returning Unit each time.
 */
package app.purchase;

import androidx.compose.runtime.MutableState;

import app.callback.Producer;

import kotlin.Unit;

public final class ToggleAction implements Producer {
    public final int kind;
    public final MutableState state;

    public ToggleAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object produce() {
        // Kind 0 sets true, kinds 2 and 4 flip the value, and 1, 3, 5 and every other kind set
        // false.
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                break;
            case 1:
                this.state.setValue(Boolean.FALSE);
                break;
            case 2:
                // Flipping unboxes the current value, so TRUE becomes FALSE, while a null or
                // non-Boolean value throws.
                this.state.setValue(!(Boolean) this.state.getValue());
                break;
            case 3:
                this.state.setValue(Boolean.FALSE);
                break;
            case 4:
                this.state.setValue(!(Boolean) this.state.getValue());
                break;
            case 5:
                this.state.setValue(Boolean.FALSE);
                break;
            default:
                this.state.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
