/*
 * Converts the sheet's only argument, participantId, to and from a Bundle and a SavedStateHandle,
 * always under the key "participantId". Reading back fails with IllegalArgumentException when the
 * key is absent, because the argument has no default.
 */
package participantdetail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/** Arguments of the participant detail sheet: the participant shown (destination participantDetailBottomSheetFragment, action openParticipantDetail). */
data class ParticipantDetailBottomSheetFragmentArgs(
    val participantId: Long,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("participantId", this.participantId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("participantId", this.participantId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ParticipantDetailBottomSheetFragmentArgs {
            // The class loader is set before the bundle is read.
            bundle.setClassLoader(ParticipantDetailBottomSheetFragmentArgs::class.java.classLoader)
            require(bundle.containsKey("participantId")) { "Required argument \"participantId\" is missing and does not have an android:defaultValue" }
            // The value is read as a long, with no check of its range.
            return ParticipantDetailBottomSheetFragmentArgs(bundle.getLong("participantId"))
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ParticipantDetailBottomSheetFragmentArgs {
            require(savedStateHandle.contains("participantId")) { "Required argument \"participantId\" is missing and does not have an android:defaultValue" }
            // A key that is present but holds null fails this second check.
            val participantId = requireNotNull(savedStateHandle.get<Long>("participantId")) { "Argument \"participantId\" of type long does not support null values" }
            return ParticipantDetailBottomSheetFragmentArgs(participantId)
        }
    }
}
