/*
 * Saves RenderScope.receive's state across a suspension; resuming stores the result, sets the top
 * bit of labelBits and calls receive again with this continuation.
 */
package app.http;

/* Continuation implementation for RenderScope.receive() */
public final class ReceiveContinuation extends tc.c_2 {
    public ReceiveContinuation(final RenderScope owner, final tc.c_2 delegate) {
        super(delegate);
        this.owner = owner;
    }
    public final RenderScope owner;
    public Object result;
    public int labelBits;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.receive(null, this);
    }
}
