/*
 * Runs one image key through the owning image service as a coroutine body. create copies the
 * captured service and key into a new instance bound to the given continuation. invoke builds that
 * instance and runs it at once. invokeSuspend makes its single call without suspending, so it
 * finishes in one step.
 */
package app.chat;

import images.ImageKey;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ActionItemSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageService owner;
    public final ImageKey item;

    public ActionItemSuspend(ImageService owner, ImageKey item, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ImageService owner = this.owner;
        ImageKey item = this.item;

        return new ActionItemSuspend(owner, item, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ActionItemSuspend) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failure passed in as the resume result is rethrown here, so handleImage is not called
        // in that case.
        ResultKt.throwOnFailure($result);

        ImageKey item = this.item;

        // Any exception from handleImage propagates out of invokeSuspend to the coroutine.
        this.owner.handleImage(item);
        return Unit.INSTANCE;
    }
}
