package app.profile;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Same shape as the race-state handler, but it has no race-state branch and only refreshes
 * secondary items.
 */
public final class ProfileRefreshHandler extends tc.i_2 implements Bc.n_2 {
    public final ProfileViewModel viewModel;

    public ProfileRefreshHandler(ProfileViewModel viewModel, rc.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final rc.d_2 create(Object value, rc.d_2 completion) {
        return new ProfileRefreshHandler(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ProfileRefreshHandler handler = (ProfileRefreshHandler) create((Kd.x_2) scope, (rc.d_2) completion);
        nc.o_2 unit = nc.o_2.a;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        a5.s_2.G(result);

        ProfileViewModel vm = this.viewModel;
        // Onboarding is checked before the secondary items load.
        ProfileViewModel.checkOnboardingOnStart(vm);
        vm.loadSecondaryItems();
        return nc.o_2.a;
    }
}
