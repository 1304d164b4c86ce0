/*
 * Makes an app user the service's current user and then starts the service's initialization, as a
 * coroutine body. It upserts the user through the service's DAO, calls updateUser, assigns
 * currentUser, and finally calls initialize with the context, the filter repository and the home
 * space callback. create and invoke copy the five captured values into a new instance and run it
 * without suspending.
 */
package app.chat;

import android.content.Context;

import callback.HomeSpaceCallback;
import entity.AppUser;
import app.sync.EventFilterRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SessionSetupSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppUserService owner;
    public final AppUser session;
    public final Context context;
    public final EventFilterRepository repository;
    public final HomeSpaceCallback callback;

    public SessionSetupSuspend(AppUserService owner, AppUser session, Context context, EventFilterRepository repository, HomeSpaceCallback callback, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.session = session;
        this.context = context;
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AppUserService owner = this.owner;
        AppUser session = this.session;
        Context context = this.context;
        EventFilterRepository repository = this.repository;
        HomeSpaceCallback callback = this.callback;

        return new SessionSetupSuspend(owner, session, context, repository, callback, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SessionSetupSuspend) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);

        // Storing the user comes first; if the upsert throws, updateUser, the assignment and
        // initialize are all skipped.
        this.owner.appUserDao.upsert(this.session);
        this.owner.updateUser(this.session);
        // currentUser is assigned before initialize runs, so any code in initialize that reads
        // this field sees this user.
        this.owner.currentUser = this.session;
        this.owner.initialize(this.context, this.repository, this.callback);
        return Unit.INSTANCE;
    }
}
