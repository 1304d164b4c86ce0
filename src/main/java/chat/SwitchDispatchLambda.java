/*
 * Coroutine body that calls invoke on the captured ProgressType with the captured HashMap, then
 * completes with Unit without suspending.
 */
package chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.HashMap;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SwitchDispatchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProgressType progressType;
    public final HashMap values;

    public SwitchDispatchLambda(ProgressType progressValue, HashMap values, Continuation continuation) {
        super(2, continuation);
        this.progressType = progressValue;
        this.values = values;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The map reference is passed on, not copied, so entries changed after this lambda was
        // created are what invoke sees when it runs.
        return new SwitchDispatchLambda(this.progressType, this.values, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SwitchDispatchLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value throws here, so the map is never handed to invoke in that case.
        ResultKt.throwOnFailure(obj);
        this.progressType.invoke(this.values);
        return Unit.INSTANCE;
    }
}
