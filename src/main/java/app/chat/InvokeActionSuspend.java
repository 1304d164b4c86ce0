/*
 * Passes one action item to a callback as a coroutine body. create copies the callback and item
 * into a new instance bound to the given continuation. invoke creates that instance and runs it at
 * once. invokeSuspend calls the callback a single time without suspending.
 */
package app.chat;

import entity.ActionItem;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeActionSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionItemCallback action;
    public final ActionItem item;

    public InvokeActionSuspend(ActionItemCallback action, ActionItem item, Continuation completion) {
        super(2, completion);
        this.action = action;
        this.item = item;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ActionItemCallback action = this.action;
        ActionItem item = this.item;

        return new InvokeActionSuspend(action, item, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InvokeActionSuspend) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);

        // The callback runs inside the coroutine, so an exception it throws fails the coroutine.
        this.action.invoke(this.item);
        return Unit.INSTANCE;
    }
}
