package chat;

import error.ErrorCode;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import result.ErrorCodeEvent;
import ui.StudioLabel;

/**
 * Suspend block that reports QUEUE_ITEM_SURVEY_NOT_FOUND to label once.
 */
public final class SurveyNotFoundLambda extends tc.i_2 implements Bc.n_2 {
    public final StudioLabel label;

    public SurveyNotFoundLambda(StudioLabel label, rc.d_2 continuation) {
        this.label = label;
        super(2, continuation);
    }

    @Override
    public final rc.d_2 create(Object obj, rc.d_2 continuation) {
        return new SurveyNotFoundLambda(this.label, continuation);
    }

    /**
     * Each call builds a fresh instance through create, so runs never share state.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SurveyNotFoundLambda) create((Kd.x_2) scope, (rc.d_2) continuation)).invokeSuspend(nc.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        a5.s_2.G(obj);
        // A new event object is created on every run. It returns without suspending.
        ErrorCodeEvent event = new ErrorCodeEvent(ErrorCode.QUEUE_ITEM_SURVEY_NOT_FOUND);
        this.label.invoke(event);
        return nc.o_2.a;
    }
}
