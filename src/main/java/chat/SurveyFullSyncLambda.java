package chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import dao.SurveyDao;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import model.SurveyFull;
import state.JoinedParticipantState;

/**
 * Suspend block that upserts the participant state into SurveyDao, keyed by the survey id.
 */
public final class SurveyFullSyncLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final JoinedParticipantState state;
    public final SurveyEntry entry;

    public SurveyFullSyncLambda(JoinedParticipantState state, SurveyEntry entry, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.entry = entry;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SurveyFullSyncLambda(this.state, this.entry, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SurveyFullSyncLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        JoinedParticipantState state = this.state;
        // getSurvey must not return null, because survey.id is read straight away.
        SurveyFull survey = state.getSurvey();
        SurveyDao surveyDao = this.entry.surveyDao;
        JoinedParticipantState stored = surveyDao.findById(survey.id);
        if (stored != null) {
            // An equal stored row is left untouched, so a repeated sync causes no write.
            if (!stored.equals(state)) {
                surveyDao.update(state);
            }
        }
        else {
            X2.v_2 database = surveyDao.database;
            database.c();
            // p is reached only when insert returns normally.
            try {
                surveyDao.insert(state);
                database.p();
            }finally {
                // l runs in finally, so it runs whether insert succeeds or throws.
                database.l();
            }
        }
        return Unit.INSTANCE;
    }
}
