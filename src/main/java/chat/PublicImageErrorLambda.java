package chat;

import error.ErrorCode;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import result.ErrorCodeEvent;

/**
 * Suspend block that sends one PUBLIC_IMAGE_ERROR event to callback.
 */
public final class PublicImageErrorLambda extends tc.i_2 implements Bc.n_2 {
    public final Bc.k_2 callback;

    public PublicImageErrorLambda(Bc.k_2 callback, rc.d_2 continuation) {
        this.callback = callback;
        super(2, continuation);
    }

    @Override
    public final rc.d_2 create(Object obj, rc.d_2 continuation) {
        return new PublicImageErrorLambda(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PublicImageErrorLambda) create((Kd.x_2) scope, (rc.d_2) continuation)).invokeSuspend(nc.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        a5.s_2.G(obj);
        // A new event is created on every run. It returns without suspending.
        this.callback.invoke(new ErrorCodeEvent(ErrorCode.PUBLIC_IMAGE_ERROR));
        return nc.o_2.a;
    }
}
