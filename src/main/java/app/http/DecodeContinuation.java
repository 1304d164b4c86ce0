/*
 * Carries the saved state of a suspended decode call: on resume it records the result, flags the
 * resumption in labelBits and re-enters g with itself.
 */
package app.http;

import java.nio.charset.CharsetDecoder;

public final class DecodeContinuation extends tc.c_2 {
    public DecodeContinuation(final rc.d_2 continuation) {
        super(continuation);
    }
    public Object result;
    public int labelBits;
    public CharsetDecoder decoder;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return R8.b_2.g(null, null, this);
    }
}
