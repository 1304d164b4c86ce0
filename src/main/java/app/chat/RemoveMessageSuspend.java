/*
 * Deletes one chat message through the service's message DAO as a coroutine body. create copies
 * the service and message into a new instance for the given continuation. invoke creates that
 * instance and runs it at once. invokeSuspend performs the delete in a single step without
 * suspending.
 */
package app.chat;

import entity.ChatMessage;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RemoveMessageSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatMessageService processor;
    public final ChatMessage message;

    public RemoveMessageSuspend(ChatMessageService processor, ChatMessage message, Continuation completion) {
        super(2, completion);
        this.processor = processor;
        this.message = message;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ChatMessageService processor = this.processor;
        ChatMessage message = this.message;

        return new RemoveMessageSuspend(processor, message, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RemoveMessageSuspend) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed resume result is rethrown, so the delete is skipped.
        ResultKt.throwOnFailure($result);

        // The DAO is fetched from the service on each run, and any exception from delete fails the
        // coroutine.
        this.processor.getChatMessageDao().delete(this.message);
        return Unit.INSTANCE;
    }
}
