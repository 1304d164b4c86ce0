/*
 * Runs a profile refresh as a Kotlin coroutine body bound to one ProfileViewModel. invoke builds a
 * fresh copy for the given scope and continuation through create and runs its body at once. The
 * body checks onboarding on start and then loads the secondary profile items, always in that
 * order, and finishes without suspending.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProfileRefreshHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileViewModel viewModel;

    public ProfileRefreshHandler(ProfileViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ProfileRefreshHandler(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ProfileRefreshHandler handler = (ProfileRefreshHandler) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend's return value is dropped and Unit is returned, since the body never
        // suspends.
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine resumed with a failure, this rethrows it before any view model call is
        // made.
        ResultKt.throwOnFailure(result);

        ProfileViewModel vm = this.viewModel;
        // The onboarding check runs before the secondary items load, so they are fetched after the
        // start-up check.
        ProfileViewModel.checkOnboardingOnStart(vm);
        vm.loadSecondaryItems();
        return Unit.INSTANCE;
    }
}
