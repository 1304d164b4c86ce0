/*
 * Producer wrapper that runs another Producer and returns Unit, discarding whatever the wrapped
 * action produced.
 */
package app.purchase;

import app.callback.Producer;

import kotlin.Unit;

public final class RepeatAction implements Producer {
    public final int kind;
    public final Producer action;

    /**
     * The parameter order is action then kind, the reverse of the field order; a null action fails
     * only when produce runs.
     */
    public RepeatAction(Producer action, int n) {
        this.kind = n;
        this.action = action;
    }

    @Override
    public final Object produce() {
        // Every case and the default make the same single call, so for any kind, including a
        // negative one, produce runs action exactly once.
        switch (this.kind) {
            case 0:
                this.action.produce();
                break;
            case 1:
                this.action.produce();
                break;
            case 2:
                this.action.produce();
                break;
            case 3:
                this.action.produce();
                break;
            case 4:
                this.action.produce();
                break;
            case 5:
                this.action.produce();
                break;
            case 6:
                this.action.produce();
                break;
            case 7:
                this.action.produce();
                break;
            case 8:
                this.action.produce();
                break;
            default:
                this.action.produce();
                break;
        }
        return Unit.INSTANCE;
    }
}
