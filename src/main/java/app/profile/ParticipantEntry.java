/*
 * A coroutine body that runs one profile-list load for the given view model. invoke builds a fresh
 * copy through create and starts it, and invokeSuspend passes the suspended marker back while the
 * load waits, then ends with Unit.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The participant data that RaceStateChangeHandler loads while or after the race: the profile's
 * items (ProfileViewModel's profileItems, from the profile API), launched in the view model's scope.
 */
public final class ParticipantEntry extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileViewModel viewModel;
    private int label;

    public ParticipantEntry(ProfileViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ParticipantEntry(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ParticipantEntry) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            // The label is set before the call, so a resume after suspension takes the else branch
            // and never starts a second load.
            label = 1;
            Object loaded = LoadProfileListCoroutineKt.loadProfileListCoroutine(viewModel, this);
            if (loaded == suspended) return suspended;
        } else {
            // A load that failed while suspended comes back as a failure result and is rethrown
            // here.
            ResultKt.throwOnFailure(result);
        }
        return Unit.INSTANCE;
    }
}
