/*
 * Maps an integer kind to one of several zero-argument behaviours over a single untyped target:
 * returning the target itself, returning a fragment's activity, delegating to another producer,
 * mutating a state store, or building a ComponentState. The target is cast only inside produce, so
 * a kind paired with the wrong target type fails at call time with a ClassCastException. Nothing
 * is cached between calls.
 */
package app.factories

import app.callback.Producer
import app.callback.Producer as DispatchingTask
import app.callback.Producer as OwnerProducer
import app.callback.Producer as StoreOwnerProducer
import app.interaction.ActionTarget
import app.interaction.ComponentHost
import app.interaction.ComponentState
import app.participant.detail.OwnerProvider
import nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesFragment
import nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment
import nu.veldezo.event_core.feature.shortcut.ShortcutDetailBottomSheetFragment
import nu.veldezo.sportid.image.ImageActivity
import nu.veldezo.sportid.image.MaterialImageFragment
import nu.veldezo.sportid.image.VeldezoImageFragment
import nu.veldezo.sportid.login.MaterialLoginFragment
import nu.veldezo.sportid.login.VeldezoLoginFragment
import nu.veldezo.sportid.password.change.ChangePasswordActivity
import nu.veldezo.sportid.password.change.MaterialChangePasswordFragment
import nu.veldezo.sportid.password.change.VeldezoChangePasswordFragment

// (The library-internal kinds are in ProviderLambdaLibraryCopies.kt, left out of the build. The owner kinds return the activity whose
// store koin's viewModel(owner) uses.)
/** Zero-argument producer whose behaviour is selected by [kind] and applied to [target]. */
class ProviderLambda(private val kind: Int, private val target: Any) : Producer {

    override fun produce(): Any? {
        // Kinds not listed here, such as 6 or 14 through 20, fall to the final branch and return
        // the target as a ShortcutDetailBottomSheetFragment.
        return when (kind) {
            0 -> {
                val store = target as StateStore
                // The flag is set before the callback runs, so a callback reading store.active
                // already sees true; the branch then yields Unit.
                store.active = true
                store.onActiveChanged?.produce()
                Unit
            }
            1 -> (target as OwnerProvider).invoke()
            2 -> (target as StoreOwnerProducer).produce()
            3 -> (target as DispatchingTask).produce()
            4 -> target as SettingsFeaturesFragment
            // Delegates to a nested ProviderLambda, so the result is whatever that instance's kind
            // produces; for example kind 5 wrapping a kind 12 instance yields the
            // MaterialImageFragment's activity.
            5 -> (target as ProviderLambda).produce()
            7 -> (target as DispatchingTask).produce()
            8 -> (target as OwnerProducer).produce()
            9 -> target as SettingsUnitsFragment
            10 -> (target as ProviderLambda).produce()
            11 -> {
                val activity = target as ImageActivity
                activity
            }
            12 -> {
                val f = target as MaterialImageFragment
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity when produce runs.
                f.requireActivity()
            }
            13 -> {
                val f = target as VeldezoImageFragment
                f.requireActivity()
            }
            21 -> {
                val f = target as MaterialLoginFragment
                f.requireActivity()
            }
            22 -> {
                val f = target as VeldezoLoginFragment
                f.requireActivity()
            }
            23 -> {
                (target as ActionTarget).perform()
                Unit
            }
            24 -> {
                val e = target as ComponentHost
                // A new ComponentState is built on every call from the host's current source and
                // config.
                ComponentState(e.source, e.config)
            }
            25 -> {
                val activity = target as ChangePasswordActivity
                activity
            }
            26 -> {
                val f = target as MaterialChangePasswordFragment
                f.requireActivity()
            }
            27 -> {
                val f = target as VeldezoChangePasswordFragment
                f.requireActivity()
            }
            else -> target as ShortcutDetailBottomSheetFragment
        }
    }
}
