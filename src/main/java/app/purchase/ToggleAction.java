package app.purchase;

import K0.X_2;

import app.callback.Producer;

import kotlin.Unit;

/**
 * kind selects the effect: 0 sets true, 2 and 4 flip the current value, and every other kind,
 * including unknown ones, sets false.
 */
public final class ToggleAction implements Producer {
    public final int kind;
    public final X_2 state;

    public ToggleAction(X_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object produce() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                break;
            case 1:
                this.state.setValue(Boolean.FALSE);
                break;
            case 2:
                // Unboxing the current value means a null state throws here.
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
