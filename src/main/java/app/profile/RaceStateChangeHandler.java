package app.profile;

import androidx.lifecycle.s0_2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import nu.veldezo.event_core.data.model.RaceState;

/**
 * Coroutine body tied to one view model and race state. create() builds a fresh copy each time, so
 * launches never share an instance.
 */
public final class RaceStateChangeHandler extends tc.i_2 implements Bc.n_2 {
    public final RaceState raceState;
    public final ProfileViewModel viewModel;

    public RaceStateChangeHandler(ProfileViewModel viewModel, RaceState raceState, rc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.raceState = raceState;
    }

    @Override
    public final rc.d_2 create(Object value, rc.d_2 completion) {
        return new RaceStateChangeHandler(viewModel, raceState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs a fresh handler from create() and returns Unit. The result of invokeSuspend is not
        // passed on.
        RaceStateChangeHandler handler = (RaceStateChangeHandler) create((Kd.x_2) scope, (rc.d_2) completion);
        nc.o_2 unit = nc.o_2.a;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        a5.s_2.G(result);

        ProfileViewModel vm = this.viewModel;
        // The onboarding check and the QR load run for every race state, before the branch.
        ProfileViewModel.checkOnboardingOnStart(vm);
        vm.loadQrCode();

        // Participant data is only loaded while or after the race runs.
        RaceState rs = this.raceState;
        if (rs == RaceState.DURING || rs == RaceState.AFTER) {
            Kd.z_2.A(s0_2.l(vm), null, null, new ParticipantEntry(vm, null), 3);
        } else {
            // Before the race, the profile items are set to oc.v_2.a and no participant entry is
            // started.
            vm.profileItems.k(oc.v_2.a);
        }
        return nc.o_2.a;
    }
}
