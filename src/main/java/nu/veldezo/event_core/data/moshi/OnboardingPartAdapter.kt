package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nu.veldezo.event_core.data.model.OnboardingPart

/**
 * Reads and writes an OnboardingPart as its key, for example "second". An unknown key reads as
 * OnboardingPart.None.
 */
class OnboardingPartAdapter {
    @ToJson
    fun toJson(value: OnboardingPart): String = value.key

    @FromJson
    fun fromJson(value: String): OnboardingPart = OnboardingPart.fromKey(value)
}
