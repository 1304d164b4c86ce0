package app.factories

import app.callback.Producer
import androidx.compose.runtime.Composer
import K0.ComposeInternals
import com.google.android.gms.internal.measurement.s1_2

// The restart block of activity-compose's BackHandler(enabled, onBack) as the app calls it (s1_2.a).
// The third constructor argument is accepted but not used.
class BoundInvokeLambda(private val flag: Boolean, private val callback: Producer, flags: Int) :
    Function2<Composer, Int, Unit> {
    /**
     * The incoming changed value is not passed on. The flags always come from a fixed 1.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val count = ComposeInternals.updateChangedFlags(1)
        s1_2.a(flag, callback, composer, count)
    }

}
