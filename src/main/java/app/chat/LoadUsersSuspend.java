/*
 * For each user id in a list that has no locally stored user, requests that user from the user API
 * and saves the profile the callback receives. Ids are checked one by one in list order, and an
 * empty list does nothing. create and invoke copy the captured list and repository into a new
 * instance and run it at once.
 */
package app.chat;

import app.entities.User2;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadUsersSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<Long> ids;
    public final UserRepository repository;

    public LoadUsersSuspend(List ids, UserRepository repository, Continuation completion) {
        super(2, completion);
        this.ids = ids;
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        List<Long> ids = this.ids;
        UserRepository repository = this.repository;

        return new LoadUsersSuspend(ids, repository, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LoadUsersSuspend) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);

        Iterator iterator = this.ids.iterator();
        while (iterator.hasNext()) {
            // Each element is unboxed through Number, so a null id in the list throws a
            // NullPointerException here.
            long userId = ((Number) iterator.next()).longValue();
            // Only users that are not stored locally are fetched
            if (this.repository.userDao.findById(userId) == null) {
                // Copied into a final local so that the callback lambda can capture it.
                final UserRepository repository = this.repository;
                // A duplicate id that is still missing locally is requested again, unless the
                // profile from the earlier request has already been saved.
                repository.userApiFacade.getUser(userId, user -> {
                    repository.saveUserProfile((User2) user);
                    return Unit.INSTANCE;
                }, null);
            }
        }
        return Unit.INSTANCE;
    }
}
