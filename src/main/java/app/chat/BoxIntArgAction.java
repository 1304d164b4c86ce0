/*
 * A coroutine body that passes the captured int, boxed as an Integer, to the captured IntCallback
 * and then finishes with Unit; it never suspends. invoke builds a fresh copy bound to the given
 * continuation through create and runs invokeSuspend on it at once, so every copy reuses the same
 * callback and value.
 */
package app.chat;

import app.ui.IntCallback;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BoxIntArgAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IntCallback $needVideo;
    public final int $clicked;

    public BoxIntArgAction(IntCallback needVideo, int clicked, Continuation continuation) {
        // Arity 2 matches Function2, counting the scope argument and the continuation.
        super(2, continuation);
        this.$needVideo = needVideo;
        this.$clicked = clicked;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new BoxIntArgAction(this.$needVideo, this.$clicked, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BoxIntArgAction) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        this.$needVideo.invoke(new Integer(this.$clicked));
        return Unit.INSTANCE;
    }
}
