/*
 * Carries one required navigation argument, participantId, between a typed object and either a
 * Bundle or a SavedStateHandle under the same key. Both readers throw IllegalArgumentException
 * when the key is absent instead of inventing a value.
 */
package event

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of CompareToEventFragment (in the style of the safe-args generated
 * class): the participant to compare, required.
 */
data class CompareToEventFragmentArgs(
    val participantId: Long,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putLong("participantId", participantId) }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply { set("participantId", participantId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompareToEventFragmentArgs {
            bundle.setClassLoader(CompareToEventFragmentArgs::class.java.classLoader)
            // containsKey is checked first because getLong returns 0 for a missing key, which
            // would otherwise pass as a real participant id.
            if (!bundle.containsKey("participantId")) {
                throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
            }
            return CompareToEventFragmentArgs(bundle.getLong("participantId"))
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CompareToEventFragmentArgs {
            // get<Long> yields null when the key is missing, so the elvis turns absence into the
            // same error that fromBundle gives.
            val participantId = savedStateHandle.get<Long>("participantId")
                ?: throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
            return CompareToEventFragmentArgs(participantId)
        }
    }
}
