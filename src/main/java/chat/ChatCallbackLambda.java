package chat;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import model.CallbackValue;

/**
 * Suspend block that delivers one CallbackValue to result.
 */
public final class ChatCallbackLambda extends tc.i_2 implements Bc.n_2 {
    public final ErrorResult result;
    public final CallbackValue value;

    public ChatCallbackLambda(ErrorResult result, CallbackValue value, rc.d_2 continuation) {
        this.result = result;
        this.value = value;
        super(2, continuation);
    }

    @Override
    public final rc.d_2 create(Object obj, rc.d_2 continuation) {
        return new ChatCallbackLambda(this.result, this.value, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ChatCallbackLambda) create((Kd.x_2) scope, (rc.d_2) continuation)).invokeSuspend(nc.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        a5.s_2.G(obj);
        // Runs the callback inline and returns without suspending. Exceptions from it propagate to
        // the coroutine.
        this.result.invoke(this.value);
        return nc.o_2.a;
    }
}
