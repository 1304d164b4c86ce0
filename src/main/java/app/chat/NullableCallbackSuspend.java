package app.chat;

import callback.HomeSpaceCallback;

import com.garnoro.close.model.transfer.HomeSpace;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Passes a home space to a callback that may be null, as a coroutine body. create copies the
 * callback and space into a new instance bound to the given continuation, and invoke creates that
 * instance and runs it at once. invokeSuspend calls the callback only when it is present and
 * returns Unit in both cases, without suspending.
 */
public final class NullableCallbackSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeSpaceCallback callback;
    public final HomeSpace space;

    public NullableCallbackSuspend(HomeSpaceCallback callback, HomeSpace space, Continuation completion) {
        super(2, completion);
        this.callback = callback;
        this.space = space;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        HomeSpaceCallback callback = this.callback;
        HomeSpace space = this.space;

        return new NullableCallbackSuspend(callback, space, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((NullableCallbackSuspend) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);

        HomeSpaceCallback callback = this.callback;
        // A null callback makes the coroutine a no-op, with no error.
        if (callback != null) {
            HomeSpace space = this.space;

            // The space is passed as it was captured, without any check.
            callback.invoke(space);
        }
        return Unit.INSTANCE;
    }
}
