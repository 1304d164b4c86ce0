/*
 * A coroutine body that submits survey answers through the survey API facade, using the captured
 * long and answer list. It wraps the saved survey and the caller's follow-up task into a task that
 * calls the service's markSent. It hands that task to addSurveyAnswers together with the success
 * callback. The body completes with Unit right after the call, without waiting for the facade.
 */
package app.chat;

import model.SurveyFull;
import app.survey.callback.SuccessCallback;
import com.garnoro.close.api.facade.SurveyApiFacade;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SubmitSurveyAnswersAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList $answers;
    public final SuccessCallback $onSuccess;
    public final SurveyFull $savedSurvey;
    public final Function0<Unit> $updatedSurvey;
    public final long $uuid;
    public final SurveyService this$0;

    public SubmitSurveyAnswersAction(SurveyService service, long uuid, ArrayList answers, SuccessCallback onSuccess, SurveyFull savedSurvey, Function0<Unit> updatedSurvey, Continuation continuation) {
        super(2, continuation);
        this.this$0 = service;
        this.$uuid = uuid;
        this.$answers = answers;
        this.$onSuccess = onSuccess;
        this.$savedSurvey = savedSurvey;
        this.$updatedSurvey = updatedSurvey;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new SubmitSurveyAnswersAction(this.this$0, this.$uuid, this.$answers, this.$onSuccess, this.$savedSurvey, this.$updatedSurvey, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SubmitSurveyAnswersAction) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        SurveyService service = this.this$0;
        // This wraps the saved survey, the service and the caller's task into the task passed as
        // the third argument below (the R8-merged DispatchTask's case 4, which stays in [internals]).
        SurveyFull savedSurvey = this.$savedSurvey;
        Function0<Unit> updatedSurvey = this.$updatedSurvey;
        // markSent runs only when the facade invokes this task, not here. It receives the saved
        // survey and the caller's task, so the caller's task is reached through markSent rather
        // than directly.
        Function0<Unit> updated = () -> {
            service.markSent(savedSurvey, updatedSurvey);
            return Unit.INSTANCE;
        };
        SurveyApiFacade facade = service.surveyApiFacade;
        long id = this.$uuid;
        ArrayList answers = this.$answers;
        SuccessCallback onSuccess = this.$onSuccess;
        // The facade receives both the markSent task and onSuccess, and it decides which of them
        // runs and when, since this body returns immediately.
        facade.addSurveyAnswers(id, answers, updated, onSuccess);
        return Unit.INSTANCE;
    }
}
