/*
 * Defines pipeline phase lists: each instance passes one of two fixed phase arrays to its base
 * class, chosen by kind, and reports its enabled flag.
 */
package app.http;

public final class Phase extends Rb.d_2 {
    public static final J.b_2 BEFORE = new J.b_2("Before", 2);
    public static final J.b_2 STATE = new J.b_2("State", 2);
    public static final J.b_2 AFTER = new J.b_2("After", 2);
    public static final J.b_2 RECEIVE = new J.b_2("Receive", 2);
    public static final J.b_2 PARSE = new J.b_2("Parse", 2);
    public static final J.b_2 TRANSFORM = new J.b_2("Transform", 2);
    /**
     * A separate object from STATE even though both are named State, and likewise AFTER_SECOND and
     * AFTER, so the two phase lists never share an entry.
     */
    public static final J.b_2 STATE_SECOND = new J.b_2("State", 2);
    public static final J.b_2 AFTER_SECOND = new J.b_2("After", 2);
    public final boolean enabled;
    public final int kind;

    /* Kind 1 uses the receive/parse/transform phases, any other kind before/state/after. */
    public Phase(final int n, final boolean enabled) {
        super(n == 1
                ? new J.b_2[]{Phase.RECEIVE, Phase.PARSE, Phase.TRANSFORM, Phase.STATE_SECOND, Phase.AFTER_SECOND}
                : new J.b_2[]{Phase.BEFORE, Phase.STATE, Phase.AFTER});
        this.kind = n;
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        // Both branches return enabled, so kind has no effect on the answer.
        switch (this.kind) {
            default: {
                return this.enabled;
            }
            case 0: {
                return this.enabled;
            }
        }
    }

}
