/*
 * Saves RenderScope.parse's state across a suspension, including two values in first and second;
 * resuming stores the result, sets the top bit of labelBits and calls parse again with this
 * object.
 */
package app.http;

/* Continuation implementation for RenderScope.parse() */
public final class ParseContinuation extends tc.c_2 {
    public ParseContinuation(final RenderScope owner, final tc.c_2 delegate) {
        super(delegate);
        this.owner = owner;
    }
    public final RenderScope owner;
    public Object result;
    public int labelBits;
    public Object first;
    public Object second;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.parse(null, this);
    }
}
