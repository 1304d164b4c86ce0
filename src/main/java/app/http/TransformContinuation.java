/*
 * Saves RenderScope.transform's state across a suspension; resuming stores the result, flags the
 * resume in labelBits and calls transform again, letting any Throwable it raises propagate.
 */
package app.http;

/* Continuation implementation for RenderScope.transform() */
public final class TransformContinuation extends tc.c_2 {
    public TransformContinuation(final RenderScope owner, final tc.c_2 delegate) {
        super(delegate);
        this.owner = owner;
    }
    public final RenderScope owner;
    public Object result;
    public int labelBits;

    @Override
    public final Object invokeSuspend(final Object result) throws Throwable {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.transform(this);
    }
}
