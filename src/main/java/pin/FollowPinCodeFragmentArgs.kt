/*
 * Converts the follow-by-pin screen's two navigation arguments to and from a Bundle or a
 * SavedStateHandle, both under the keys participantId and pinCode. On reading, participantId is
 * required and pinCode may be absent, which gives null.
 */
package pin

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Arguments of the follow-by-pin screen (destination followPinCodeFragment, action
 * action_to_followPinCodeFragment): the participant to follow and a pin code known beforehand, if any.
 */
data class FollowPinCodeFragmentArgs(
    val participantId: Long,
    val pinCode: String? = null,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("participantId", this.participantId)
        result.putString("pinCode", this.pinCode)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("participantId", this.participantId)
        result.set("pinCode", this.pinCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FollowPinCodeFragmentArgs {
            bundle.setClassLoader(FollowPinCodeFragmentArgs::class.java.classLoader)
            // getLong returns 0 for a missing key, so the key is checked first: a missing id
            // throws IllegalArgumentException instead of silently following participant 0.
            require(bundle.containsKey("participantId")) { "Required argument \"participantId\" is missing and does not have an android:defaultValue" }
            return FollowPinCodeFragmentArgs(bundle.getLong("participantId"), bundle.getString("pinCode"))
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FollowPinCodeFragmentArgs {
            require(savedStateHandle.contains("participantId")) { "Required argument \"participantId\" is missing and does not have an android:defaultValue" }
            // A key that is present but holds null passes the contains check above, so the value
            // itself is checked again here.
            val participantId = requireNotNull(savedStateHandle.get<Long>("participantId")) { "Argument \"participantId\" of type long does not support null values" }
            return FollowPinCodeFragmentArgs(participantId, savedStateHandle.get<String>("pinCode"))
        }
    }
}
