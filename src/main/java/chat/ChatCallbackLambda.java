/*
 * Coroutine body that, when started, passes the captured CallbackValue to the captured ErrorResult
 * and finishes with Unit without suspending.
 */
package chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import model.CallbackValue;

public final class ChatCallbackLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ErrorResult result;
    public final CallbackValue value;

    public ChatCallbackLambda(ErrorResult result, CallbackValue value, Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance carrying the same result and value, so the object built
        // at the call site serves as a template.
        return new ChatCallbackLambda(this.result, this.value, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ChatCallbackLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value is a failed Result its exception is thrown here, and the callback is
        // not reached.
        ResultKt.throwOnFailure(obj);
        this.result.invoke(this.value);
        return Unit.INSTANCE;
    }
}
