/*
 * Deletes one chat settings record through the repository's local chat state DAO as a coroutine
 * body. create copies the repository and settings into a new instance for the given continuation,
 * and invoke creates that instance and runs it. invokeSuspend performs the delete in a single step
 * without suspending.
 */
package app.chat;

import entity.ChatSettings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearSessionSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatRepository repository;
    public final ChatSettings session;

    public ClearSessionSuspend(ChatRepository repository, ChatSettings session, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.session = session;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ChatRepository repository = this.repository;
        ChatSettings session = this.session;

        return new ClearSessionSuspend(repository, session, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ClearSessionSuspend) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed resume result is rethrown here, so the delete is skipped.
        ResultKt.throwOnFailure($result);

        // The DAO is fetched from the repository on each run rather than kept in a field.
        this.repository.getLocalChatStateDao().delete(this.session);
        return Unit.INSTANCE;
    }
}
