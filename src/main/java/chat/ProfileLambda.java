package chat;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import profile.ProfileTask;

/**
 * Suspend block that runs one ProfileTask on the coroutine's thread.
 */
public final class ProfileLambda extends tc.i_2 implements Bc.n_2 {
    public final ProfileTask task;

    public ProfileLambda(ProfileTask task, rc.d_2 continuation) {
        this.task = task;
        super(2, continuation);
    }

    @Override
    public final rc.d_2 create(Object obj, rc.d_2 continuation) {
        return new ProfileLambda(this.task, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProfileLambda) create((Kd.x_2) scope, (rc.d_2) continuation)).invokeSuspend(nc.o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        a5.s_2.G(obj);
        // Runs inline and returns only after run completes. Exceptions from it propagate to the
        // coroutine.
        this.task.run();
        return nc.o_2.a;
    }
}
