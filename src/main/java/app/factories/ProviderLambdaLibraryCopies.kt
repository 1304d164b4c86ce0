package app.factories

import app.core.KnownNames
import app.reflect.descriptors.ClassDescriptor
import app.reflect.erasure.ErasureData
import app.reflect.errors.ErrorTypes
import app.reflect.options.OptionProperty
import app.reflect.options.OptionsRenderer
import app.reflect.options.RenderOptions
import app.reflect.render.RenderScope
import java.lang.reflect.Modifier
import kotlin.reflect.jvm.internal.impl.types.F_2
import kotlin.reflect.jvm.internal.impl.types.c_2
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.f_2
import kotlin.reflect.jvm.internal.impl.types.g_2

// Cases 6, 14-20 and 28 of ProviderLambda, moved here unchanged: kotlin-reflect internals with no
// public call (JvmBuiltins, the descriptor renderer's options copy, erased-bound error types, the
// type checker). The image screens' owners (11-13) and kinds 0 (a store's active flag), 23 (an
// action target) and 24 (a component state) are back in ProviderLambda.kt. Left out of the build
// under [internals].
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
            28 -> (target as kotlin.reflect.jvm.internal.impl.types.N_2).b()
