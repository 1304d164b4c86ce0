package app.factories

import app.callback.Producer
import app.core.KnownNames
import app.data.auth.DispatchingTask
import app.interaction.ActionTarget
import app.interaction.ComponentHost
import app.interaction.ComponentState
import app.owner.OwnerProducer
import app.participant.detail.OwnerProvider
import app.reflect.descriptors.ClassDescriptor
import app.reflect.erasure.ErasureData
import app.reflect.errors.ErrorTypes
import app.reflect.options.OptionProperty
import app.reflect.options.OptionsRenderer
import app.reflect.options.RenderOptions
import app.reflect.render.RenderScope
import app.store.StoreOwnerProducer
import app.viewmodel.ViewModelOwner
import java.lang.reflect.Modifier
import kotlin.reflect.jvm.internal.impl.types.F_2
import kotlin.reflect.jvm.internal.impl.types.c_2
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.f_2
import kotlin.reflect.jvm.internal.impl.types.g_2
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

/** Zero-argument producer whose behaviour is selected by [kind] and applied to [target]. */
class ProviderLambda(private val kind: Int, private val target: Any) : Producer {

    /**
     * Each branch casts target to the type its kind expects, so a mismatched pair throws
     * ClassCastException. Any kind outside 0 to 28 falls to the last branch.
     */
    override fun produce(): Any? {
        return when (kind) {
            0 -> {
                val store = target as StateStore
                // The flag is set before the callback runs, so the callback already sees the store
                // as active. A null callback is skipped.
                store.active = true
                store.onActiveChanged?.produce()
                Unit
            }
            1 -> (target as OwnerProvider).produce()
            2 -> (target as StoreOwnerProducer).produce()
            3 -> (target as DispatchingTask).produce()
            // This kind returns the target itself, with no wrapping.
            4 -> target as SettingsFeaturesFragment
            // This kind defers to another ProviderLambda, so the result is whatever that one's
            // kind produces.
            5 -> (target as ProviderLambda).produce()
            6 -> {
                val s = target as RenderScope
                // The counter moves only when position equals its current value. For example,
                // position 3 with counter 3 gives 4, while position 2 with counter 3 leaves it at
                // 3.
                if (s.position == s.counter.get()) {
                    s.counter.set(s.counter.get() + 1)
                }
                Unit
            }
            7 -> (target as DispatchingTask).produce()
            8 -> (target as OwnerProducer).produce()
            9 -> target as SettingsUnitsFragment
            10 -> (target as ProviderLambda).produce()
            11 -> {
                val activity = target as ImageActivity
                ViewModelOwner(activity.viewModelStore, activity)
            }
            12 -> {
                val f = target as MaterialImageFragment
                // The owner uses the hosting activity's store, so the view model is shared with
                // that activity. requireActivity throws if the fragment is not attached.
                ViewModelOwner(f.requireActivity().viewModelStore, f.requireActivity())
            }
            13 -> {
                val f = target as VeldezoImageFragment
                ViewModelOwner(f.requireActivity().viewModelStore, f.requireActivity())
            }
            14 -> {
                val j = target as kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2
                // The stored value is used only once. It is cleared after a successful compute, so
                // a second call throws AssertionError.
                val resolved = j.f
                    ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                resolved.compute().also { j.f = null }
            }
            15 -> {
                // Not supported: always fails after the type check.
                val incomplete = target as kotlin.reflect.jvm.internal.impl.resolve.constants.o_2
                throw NullPointerException()
            }
            16 -> f_2((target as g_2).e())
            17 -> {
                val storage = target as F_2
                c_2.s(storage.b as ClassDescriptor)
            }
            18 -> {
                val builder = target as ErasureData
                ErrorTypes.createErrorType(ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND, builder.toString())
            }
            // Returns null when b is null.
            19 -> (target as kotlin.reflect.jvm.internal.impl.types.checker.j_2).b?.produce()
            20 -> {
                val whenType = target as OptionsRenderer
                val type = whenType.options
                val copy = RenderOptions()
                // Only non-static OptionProperty fields are copied, each rebound to the new copy.
                // Other fields keep the defaults from RenderOptions().
                for (field in RenderOptions::class.java.declaredFields) {
                    if ((field.modifiers and Modifier.STATIC) == 0) {
                        field.isAccessible = true
                        val wrapped = field.get(type) as? OptionProperty<*>
                        if (wrapped != null) {
                            val property = field.name
                            // The prefix check and the getter reference are evaluated but their results are not used.
                            property.startsWith("is")
                            val getter = "get" + property.replaceFirstChar { it.uppercaseChar() }
                            kotlin.jvm.internal.t_2(RenderOptions::class, property, getter)
                            field.set(copy, OptionProperty(wrapped.value, copy))
                        }
                    }
                }
                // Two names are appended to whatever the copy already excludes.
                copy.setExcludedNames(copy.excludedNames() + listOf(KnownNames.defaultExcludedName, KnownNames.extraExcludedName))
                // Locking comes last so that the appended names are written before the copy is
                // locked.
                copy.locked = true
                OptionsRenderer(copy)
            }
            21 -> {
                val f = target as MaterialLoginFragment
                ViewModelOwner(f.requireActivity().viewModelStore, f.requireActivity())
            }
            22 -> {
                val f = target as VeldezoLoginFragment
                ViewModelOwner(f.requireActivity().viewModelStore, f.requireActivity())
            }
            23 -> {
                (target as ActionTarget).perform()
                Unit
            }
            24 -> {
                val e = target as ComponentHost
                ComponentState(e.source, e.config)
            }
            25 -> {
                val activity = target as ChangePasswordActivity
                ViewModelOwner(activity.viewModelStore, activity)
            }
            26 -> {
                val f = target as MaterialChangePasswordFragment
                ViewModelOwner(f.requireActivity().viewModelStore, f.requireActivity())
            }
            27 -> {
                val f = target as VeldezoChangePasswordFragment
                ViewModelOwner(f.requireActivity().viewModelStore, f.requireActivity())
            }
            28 -> (target as kotlin.reflect.jvm.internal.impl.types.N_2).b()
            else -> target as ShortcutDetailBottomSheetFragment
        }
    }
}
