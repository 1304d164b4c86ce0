package app.chat;

import entity.ChatRoom;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Calls a listener function with one chat room as a coroutine body. create copies the listener and
 * room into a new instance for the given continuation. invoke builds that instance and runs it
 * immediately. invokeSuspend calls the listener a single time without suspending and ignores its
 * return value.
 */
public final class NotifyListenerSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 listener;
    public final ChatRoom event;

    public NotifyListenerSuspend(Function1 listener, ChatRoom event, Continuation completion) {
        super(2, completion);
        this.listener = listener;
        this.event = event;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Function1 listener = this.listener;
        ChatRoom event = this.event;

        return new NotifyListenerSuspend(listener, event, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((NotifyListenerSuspend) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed resume result is rethrown here, so the listener is not called.
        ResultKt.throwOnFailure($result);

        // An exception thrown by the listener propagates out of the coroutine.
        this.listener.invoke(this.event);
        return Unit.INSTANCE;
    }
}
