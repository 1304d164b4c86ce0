/*
 * Coroutine body that runs the captured ProfileTask once per start and completes with Unit; it
 * never suspends, so the whole task runs in one step.
 */
package chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import profile.ProfileTask;

public final class ProfileLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileTask task;

    public ProfileLambda(ProfileTask task, Continuation continuation) {
        super(2, continuation);
        this.task = task;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each new instance shares the same ProfileTask object, so any state kept inside the task
        // carries over between starts.
        return new ProfileLambda(this.task, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProfileLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value throws here, so the task does not run in that case.
        ResultKt.throwOnFailure(obj);
        this.task.run();
        return Unit.INSTANCE;
    }
}
