/*
 * Continuation for the suspending f: resuming stores the result, sets the top bit of labelBits and
 * re-enters f with itself.
 */
package app.http;

public final class ResponseContinuation extends tc.c_2 {
    public ResponseContinuation(final rc.d_2 continuation) {
        super(continuation);
    }
    public Object result;
    public int labelBits;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return R8.b_2.f(null, this);
    }
}
