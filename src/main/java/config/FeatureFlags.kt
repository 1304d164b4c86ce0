package config

import nu.veldezo.event_core.global.Feature

/**
 * The features switched on for the current event. Feature.isEnabled and applyIfEnabled read it at
 * call time, so a change applies from the next check on.
 */
object FeatureFlags {
    @JvmField
    var enabledFeatures: Set<Feature> = emptySet()
}
