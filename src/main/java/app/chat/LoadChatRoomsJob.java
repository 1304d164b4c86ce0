/*
 * A coroutine body that asks the captured ImageService to load the image for the captured
 * ImageKey. It passes the success and failure callbacks straight through and null as the second
 * argument. It completes with Unit as soon as load returns, so any later outcome reaches the
 * caller only through those callbacks.
 */
package app.chat;

import images.ImageKey;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoadChatRoomsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $onFailure;
    public final Function1 $onFull;
    public final ImageKey $preview;
    public final ImageService this$0;

    /**
     * Parameter order differs from field order: the key comes first and the two callbacks come
     * last, success before failure, and create repeats that order.
     */
    public LoadChatRoomsJob(ImageKey preview, ImageService service, Continuation continuation, Function1 onFull, Function1 onFailure) {
        super(2, continuation);
        this.this$0 = service;
        this.$preview = preview;
        this.$onFull = onFull;
        this.$onFailure = onFailure;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadChatRoomsJob(this.$preview, this.this$0, continuation, this.$onFull, this.$onFailure);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadChatRoomsJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        this.this$0.load(this.$preview, null, this.$onFull, this.$onFailure);
        return Unit.INSTANCE;
    }
}
