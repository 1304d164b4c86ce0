/*
 * Clears a scan store as a coroutine body. create copies the store into a new instance for the
 * given continuation, and invoke creates that instance and runs it immediately. invokeSuspend
 * calls clear once and returns Unit with no suspension point.
 */
package app.chat;

import qrscan.ScanStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearStoreSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScanStore store;

    public ClearStoreSuspend(ScanStore store, Continuation completion) {
        super(2, completion);
        this.store = store;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ScanStore store = this.store;

        return new ClearStoreSuspend(store, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ClearStoreSuspend) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);

        // Any exception from clear propagates out of invokeSuspend.
        this.store.clear();
        return Unit.INSTANCE;
    }
}
