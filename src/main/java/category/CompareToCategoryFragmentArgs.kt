/*
 * Converts CompareToCategoryFragment's one required argument, participantId, between a Bundle or
 * SavedStateHandle and a typed value. toBundle and toSavedStateHandle write it under the key
 * "participantId", and the two companion readers read that same key back. Both readers throw
 * IllegalArgumentException when the key is absent.
 */
package category

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of CompareToCategoryFragment (in the style of the safe-args generated
 * class): the participant to compare, required.
 */
data class CompareToCategoryFragmentArgs(
    val participantId: Long,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putLong("participantId", participantId) }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply { set("participantId", participantId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompareToCategoryFragmentArgs {
            bundle.setClassLoader(CompareToCategoryFragmentArgs::class.java.classLoader)
            // The containsKey check matters because getLong returns 0 for a missing key, which
            // would otherwise pass silently as participant 0.
            if (!bundle.containsKey("participantId")) {
                throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
            }
            return CompareToCategoryFragmentArgs(bundle.getLong("participantId"))
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CompareToCategoryFragmentArgs {
            // A missing key gives null here, and the elvis turns it into the same error that
            // fromBundle throws.
            val participantId = savedStateHandle.get<Long>("participantId")
                ?: throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
            return CompareToCategoryFragmentArgs(participantId)
        }
    }
}
