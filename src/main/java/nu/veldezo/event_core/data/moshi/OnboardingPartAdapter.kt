package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nu.veldezo.event_core.data.model.OnboardingPart

/**
 * Reads and writes an OnboardingPart as its key, for example "second". An unknown key reads as
 * OnboardingPart.None. A part sent as a map value (the profile setup's event_settings) is looked up
 * by its own class, so each part is written by its key too.
 */
class OnboardingPartAdapter {
    @ToJson
    fun toJson(value: OnboardingPart): String = value.key

    @ToJson
    fun noneToJson(value: OnboardingPart.None): String = value.key

    @ToJson
    fun secondToJson(value: OnboardingPart.Second): String = value.key

    @FromJson
    fun noneFromJson(value: String): OnboardingPart.None = OnboardingPart.fromKey(value) as OnboardingPart.None

    @FromJson
    fun secondFromJson(value: String): OnboardingPart.Second = OnboardingPart.fromKey(value) as OnboardingPart.Second

    @FromJson
    fun fromJson(value: String): OnboardingPart = OnboardingPart.fromKey(value)
}
