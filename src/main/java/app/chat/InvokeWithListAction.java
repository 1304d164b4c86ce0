/*
 * Runs the captured function once with the captured ArrayList as its argument, then completes with
 * Unit, and the body never suspends. Each copy made by create shares the same list instance, so
 * any change the function makes to the list is seen by every holder of it.
 */
package app.chat;

import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InvokeWithListAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $reply;
    public final ArrayList $link;

    public InvokeWithListAction(Function1 reply, ArrayList link, Continuation continuation) {
        super(2, continuation);
        this.$reply = reply;
        this.$link = link;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new InvokeWithListAction(this.$reply, this.$link, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InvokeWithListAction) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Whatever the function returns is ignored, and the coroutine's result is always Unit.
        this.$reply.invoke(this.$link);
        return Unit.INSTANCE;
    }
}
