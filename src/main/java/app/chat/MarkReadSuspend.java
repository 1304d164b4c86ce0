/*
 * Looks up each message uuid in the service's message DAO and passes every message it finds to
 * logMessageReceived, as a coroutine body. Uuids are handled one at a time in list order. An empty
 * list does nothing. create and invoke copy the captured list and service into a new instance and
 * run it immediately.
 */
package app.chat;

import com.garnoro.close.model.transfer.ChatMessageUuid;

import entity.ChatMessage;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MarkReadSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList<ChatMessageUuid> uuids;
    public final ChatMessageService processor;

    public MarkReadSuspend(ArrayList uuids, ChatMessageService processor, Continuation completion) {
        super(2, completion);
        this.uuids = uuids;
        this.processor = processor;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ArrayList<ChatMessageUuid> uuids = this.uuids;
        ChatMessageService processor = this.processor;

        return new MarkReadSuspend(uuids, processor, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((MarkReadSuspend) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);

        Iterator<ChatMessageUuid> iterator = this.uuids.iterator();
        while (iterator.hasNext()) {
            ChatMessageUuid uuid = iterator.next();
            final ChatMessageService processor = this.processor;
            // A null element in the list would throw a NullPointerException when getUuid is
            // called.
            ChatMessage message = processor.getChatMessageDao().findByUuid(uuid.getUuid());
            // Uuids with no stored message are skipped without any error.
            if (message != null) {
                processor.logMessageReceived(message);
            }
        }
        return Unit.INSTANCE;
    }
}
