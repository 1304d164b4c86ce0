/*
 * Coroutine body with the same behavior as PublicImageErrorLambda: it hands a new ErrorCodeEvent
 * for ErrorCode.PUBLIC_IMAGE_ERROR to the captured Function1 and returns Unit.
 */
package chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;

import error.ErrorCode;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import result.ErrorCodeEvent;

public final class PublicImageErrorLambda2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;

    public PublicImageErrorLambda2(Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the callback reference moves to the new instance, so every start reports to the
        // same function.
        return new PublicImageErrorLambda2(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PublicImageErrorLambda2) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception of a failed resume value, in which case no event is sent.
        ResultKt.throwOnFailure(obj);
        // The event object is created per start rather than shared between starts.
        this.callback.invoke(new ErrorCodeEvent(ErrorCode.PUBLIC_IMAGE_ERROR));
        return Unit.INSTANCE;
    }
}
