/*
 * Returns a value chosen by an integer kind, using the single captured source; invoke just
 * forwards to d. Some kinds call d on another owner lambda or DispatchLambda and cast the result
 * to E0_2, some return the captured fragment, and others clear a preference, reset LiveData or
 * hash a map.
 */
package app.profile.setup

import actions.ActionTarget
import actions.TargetAction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner as E0_2
import app.chat.ChatRepository as DeeplinkStore
import fragmentowner.FragmentOwnerLambda
import hostowner.HostOwnerLambda
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment
import nu.veldezo.event_core.feature.events_list.EventsListFragment
import nu.veldezo.event_core.feature.program.ProgramBottomSheetFragment
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import preferences.PreferenceUtils as PreferenceAccess
import screenowner.ScreenOwnerLambda
import java.util.Arrays
import kotlin.jvm.internal.Lambda

// Parameterless lambda whose body is selected by kind; source is the captured value. (The
// library-internal kinds are in DispatchLambdaLibraryCopies.kt, left out of the build.)
class DispatchLambda(val kind: Int, val source: Any?) : Lambda<Any?>(0),
    Function0<Any?> {
    override fun invoke(): Any? = d()

    @Suppress("SwallowedException", "TooGenericExceptionCaught", "ReComment", "GuardClause")
    fun d(): Any? = when (kind) {
        0 -> {
            (source as StoreOwnerLambda).d() as E0_2
        }
        1 -> {
            // Each call builds a new TargetAction from 0 and the target, so the returned instances
            // are never shared.
            TargetAction(0, (source as ActionTarget))
        }
        2 -> {
            (source as HostOwnerLambda).d() as E0_2
        }
        3 -> {
            (source as FragmentOwnerLambda).d() as E0_2
        }
        7 -> {
            (source as ScreenOwnerLambda).d() as E0_2
        }
        9 -> {
            // Kinds 9, 11, 27 and the default return the captured fragment unchanged; the cast is
            // the only check.
            source as EventFilterBottomSheetFragment
        }
        // Kinds 10, 12 and 28 call a nested DispatchLambda, so that lambda's own kind decides the
        // value before the cast.
        10 -> {
            (source as DispatchLambda).d() as E0_2
        }
        11 -> {
            source as ProgramBottomSheetFragment
        }
        12 -> {
            (source as DispatchLambda).d() as E0_2
        }
        13 -> {
            val store = source as DeeplinkStore
            val context = store.application
            // Only the deep link query key is removed and other preferences stay; the branch
            // returns Unit.
            PreferenceAccess.getPreferences(context)
                .edit()
                .remove("com.garnoro.close.DEEPLINK_QUERY")
                .apply()
            Unit
        }
        14 -> {
            @Suppress("UNCHECKED_CAST")
            val liveData = source as MutableLiveData<Any?>
            // Replacing the held list with an empty one notifies observers. LiveData requires this
            // setter to run on the main thread.
            liveData.value = emptyList<Any?>()
            Unit
        }
        15 -> {
            // The secondary constructor (over the Composer, in DispatchLambdaLibraryCopies.kt) selects
            // this kind, so such an instance always throws when invoked.
            throw NullPointerException()
        }
        24 -> {
            listOf(source as Pair<*, *>)
        }
        26 -> {
            // Sum of (value hash xor 127 * key hash), arrays hashed by content.
            var hash = 0
            @Suppress("UNCHECKED_CAST")
            for (entry in (source as Map<String, Any>).entries) {
                val key = entry.key
                val value = entry.value
                // Example: key hash 1 and value hash 2 add 2 xor 127 = 125. Sums wrap on Int
                // overflow, entry order does not change the result, and an empty map gives 0.
                hash += (when (value) {
                    is BooleanArray -> Arrays.hashCode(value)
                    is CharArray -> Arrays.hashCode(value)
                    is ByteArray -> Arrays.hashCode(value)
                    is ShortArray -> Arrays.hashCode(value)
                    is IntArray -> Arrays.hashCode(value)
                    is FloatArray -> Arrays.hashCode(value)
                    is LongArray -> Arrays.hashCode(value)
                    is DoubleArray -> Arrays.hashCode(value)
                    is Array<*> -> Arrays.hashCode(value)
                    else -> value.hashCode()
                }) xor key.hashCode() * 127
            }
            hash
        }
        27 -> {
            (source as EventsListFragment)
        }
        28 -> {
            (source as DispatchLambda).d() as E0_2
        }
        else -> {
            source as ScanQrFragment
        }

    }

}
