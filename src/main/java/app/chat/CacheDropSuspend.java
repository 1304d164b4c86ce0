package app.chat;

import relation.SurveyFull;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Deletes one survey entry through the service's DAO inside a coroutine. It never suspends, so an
 * exception from the DAO propagates to whoever runs the coroutine.
 */
public final class CacheDropSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SurveyService cache;
    public final SurveyFull entry;

    public CacheDropSuspend(SurveyFull entry, SurveyService cache, Continuation completion) {
        super(2, completion);
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SurveyService cache = this.cache;
        SurveyFull entry = this.entry;

        // The constructor takes entry first and cache second, unlike the field order.
        return new CacheDropSuspend(entry, cache, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((CacheDropSuspend) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);

        this.cache.surveyDao.delete(this.entry);
        return Unit.INSTANCE;
    }
}
