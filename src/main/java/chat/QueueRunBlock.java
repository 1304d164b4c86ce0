package chat;

import app.chat.MessageQueue;
import dao.QueueItemDao;
import java.util.Date;
import java.util.concurrent.Semaphore;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.JobKt;
import model.QueueItem;
import result.Failure;

/**
 * QueueRunnerService's coroutine body: sends the queue's due READY items one at a time, oldest
 * first. A sent item leaves the queue; a failed one is marked FAILED (QueueItemFailureLambda) and
 * stays. [onDone] runs when no due item is left, or once the job is cancelled.
 */
public final class QueueRunBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageQueue queue;
    public final Function0<Unit> onDone;

    public QueueRunBlock(MessageQueue queue, Function0<Unit> onDone, Continuation continuation) {
        super(2, continuation);
        this.queue = queue;
        this.onDone = onDone;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new QueueRunBlock(this.queue, this.onDone, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((QueueRunBlock) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        QueueItemDao dao = this.queue.getQueueItemDao();
        StoppedState stoppedState = new StoppedState(dao);
        this.queue.setRunning(true);
        QueueItem item;
        while (JobKt.isActive(getContext()) && (item = dao.nextReady(System.currentTimeMillis())) != null) {
            // The send's outcome releases the permit: the success callback here, a failure through
            // QueueItemFailureLambda once the item is marked.
            final QueueItem sending = item;
            final Semaphore outcome = new Semaphore(0);
            final boolean[] sent = {false};
            this.queue.getChatMessageService().addChatMessage(item.getChatId(), item.getMessage(), item.getUuid(), new Date(item.getCreatedAt()), () -> {
                sent[0] = true;
                outcome.release();
                return Unit.INSTANCE;
            }, failure -> {
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new QueueItemFailureLambda(sending, new Failure(), stoppedState, outcome, null));
                return Unit.INSTANCE;
            });
            outcome.acquireUninterruptibly();
            if (sent[0]) {
                dao.delete(sending);
            }
        }
        this.queue.setRunning(false);
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
