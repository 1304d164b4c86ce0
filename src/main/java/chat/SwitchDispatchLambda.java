package chat;

import java.util.HashMap;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Suspend block that hands the values map to progressType.
 */
public final class SwitchDispatchLambda extends tc.i_2 implements Bc.n_2 {
    public final ProgressType progressType;
    public final HashMap values;

    public SwitchDispatchLambda(ProgressType progressValue, HashMap values, rc.d_2 continuation) {
        this.progressType = progressValue;
        this.values = values;
        super(2, continuation);
    }

    @Override
    public final rc.d_2 create(Object obj, rc.d_2 continuation) {
        return new SwitchDispatchLambda(this.progressType, this.values, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SwitchDispatchLambda) create((Kd.x_2) scope, (rc.d_2) continuation)).invokeSuspend(nc.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        a5.s_2.G(obj);
        // The same map instance is passed on, not a copy. Changes made after this block was
        // created are visible to progressType.
        this.progressType.invoke(this.values);
        return nc.o_2.a;
    }
}
