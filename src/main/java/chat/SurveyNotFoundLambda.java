/*
 * Coroutine body that reports ErrorCode.QUEUE_ITEM_SURVEY_NOT_FOUND by passing a new
 * ErrorCodeEvent to the captured StudioLabel's invoke, then completes with Unit without
 * suspending.
 */
package chat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import error.ErrorCode;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import result.ErrorCodeEvent;
import ui.StudioLabel;

public final class SurveyNotFoundLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StudioLabel label;

    public SurveyNotFoundLambda(StudioLabel label, Continuation continuation) {
        super(2, continuation);
        this.label = label;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy made for each start keeps the same StudioLabel, so every start reports to one
        // receiver.
        return new SurveyNotFoundLambda(this.label, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SurveyNotFoundLambda) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value throws here, so no event is sent in that case.
        ResultKt.throwOnFailure(obj);
        // The event is created per start rather than shared between starts.
        ErrorCodeEvent event = new ErrorCodeEvent(ErrorCode.QUEUE_ITEM_SURVEY_NOT_FOUND);
        this.label.invoke(event);
        return Unit.INSTANCE;
    }
}
