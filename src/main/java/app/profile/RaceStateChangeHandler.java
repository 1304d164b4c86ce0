/*
 * Reacts to a race state change for one ProfileViewModel as a Kotlin coroutine body. invoke builds
 * a fresh copy through create and runs it at once. The body checks onboarding, loads the QR code,
 * then chooses by race state: during or after the race it launches a ParticipantEntry coroutine in
 * the view model's scope, otherwise it clears the profile items. It finishes without suspending.
 */
package app.profile;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import nu.veldezo.event_core.data.model.RaceState;

public final class RaceStateChangeHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RaceState raceState;
    public final ProfileViewModel viewModel;

    public RaceStateChangeHandler(ProfileViewModel viewModel, RaceState raceState, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        // The race state is captured when the handler is built and is copied again in create, so
        // each run sees the state it was started for.
        this.raceState = raceState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RaceStateChangeHandler(viewModel, raceState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        RaceStateChangeHandler handler = (RaceStateChangeHandler) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The body runs straight away and Unit is returned whatever invokeSuspend yields.
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume is rethrown here, before the view model is touched.
        ResultKt.throwOnFailure(result);

        ProfileViewModel vm = this.viewModel;
        ProfileViewModel.checkOnboardingOnStart(vm);
        vm.loadQrCode();

        // Participant data is only loaded while or after the race runs.
        RaceState rs = this.raceState;
        if (rs == RaceState.DURING || rs == RaceState.AFTER) {
            // Launched in viewModelScope, so the participant load runs on its own and is cancelled
            // when the view model is cleared; ParticipantEntry gets a null continuation, as launch
            // supplies its own.
            BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ParticipantEntry(vm, null));
        } else {
            // Before the race, the profile items are set to an empty list and no participant entry is
            // started.
            vm.getProfileItems().setValue(java.util.Collections.emptyList());
        }
        return Unit.INSTANCE;
    }
}
