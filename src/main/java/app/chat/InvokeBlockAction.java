/*
 * A coroutine body that hands the captured ChatRoom to the captured one-argument function and
 * completes with Unit without suspending. invoke creates a copy tied to the supplied continuation
 * and runs it immediately, and the function's own return value is dropped.
 */
package app.chat;

import entity.ChatRoom;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InvokeBlockAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 block;
    public final ChatRoom request;

    public InvokeBlockAction(Function1 block, ChatRoom request, Continuation continuation) {
        super(2, continuation);
        this.block = block;
        this.request = request;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new InvokeBlockAction(this.block, this.request, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InvokeBlockAction) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, so the block does not run after an
        // earlier error.
        ResultKt.throwOnFailure(result);
        this.block.invoke(this.request);
        return Unit.INSTANCE;
    }
}
