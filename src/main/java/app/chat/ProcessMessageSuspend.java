/*
 * Logs one chat message as received through the message service, as a coroutine body. create
 * copies the service and message into a new instance for the given continuation. invoke creates
 * that instance and runs it immediately. invokeSuspend makes the single call without suspending
 * and returns Unit.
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

public final class ProcessMessageSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatMessageService processor;
    public final ChatMessage message;

    public ProcessMessageSuspend(ChatMessageService processor, ChatMessage message, Continuation completion) {
        super(2, completion);
        this.processor = processor;
        this.message = message;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ChatMessageService processor = this.processor;
        ChatMessage message = this.message;

        return new ProcessMessageSuspend(processor, message, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ProcessMessageSuspend) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed resume result is rethrown before the message is logged.
        ResultKt.throwOnFailure($result);

        // An exception from logMessageReceived propagates out of invokeSuspend.
        this.processor.logMessageReceived(this.message);
        return Unit.INSTANCE;
    }
}
