package chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.garnoro.close.utils.LogForCrashlyticsException;

import java.util.concurrent.Semaphore;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import model.QueueItem;
import result.Failure;

/**
 * Suspend block that marks one queue item as failed and then frees a semaphore permit.
 */
public final class QueueItemFailureLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QueueItem queueItem;
    public final Failure failure;
    public final StoppedState stoppedState;
    public final Semaphore semaphore;

    public QueueItemFailureLambda(QueueItem queueItem, Failure failure, StoppedState stoppedState, Semaphore semaphore, Continuation continuation) {
        super(2, continuation);
        this.queueItem = queueItem;
        this.failure = failure;
        this.stoppedState = stoppedState;
        this.semaphore = semaphore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new QueueItemFailureLambda(this.queueItem, this.failure, this.stoppedState, this.semaphore, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((QueueItemFailureLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        QueueItem queueItem = this.queueItem;
        new LogForCrashlyticsException("Mark as failed queueItem " + queueItem + " because of failure " + this.failure);
        int logLevel = Mi.c_2.a;
        // The item is marked failed before the release, so a waiter that takes the permit sees the
        // item already marked.
        this.stoppedState.queueRepository.markFailed(queueItem);
        // Reached only if markFailed returns normally. An exception from markFailed skips the
        // release.
        this.semaphore.release();
        return Unit.INSTANCE;
    }
}
