/*
 * Returns, when invoked, the fragment's arguments bundle for kind 0, throwing
 * IllegalStateException if none are set, or the fragment itself for any other kind.
 */
package app.purchase

import nu.veldezo.event_core.feature.plus.subscribe.TracxPlusSubscribeFragment

class FragmentArgumentsProvider(
    val fragment: TracxPlusSubscribeFragment,
    val kind: Int,
) : kotlin.jvm.internal.Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val arguments = fragment.arguments
                    ?: throw IllegalStateException("Fragment $fragment has null arguments")
                return arguments
            }
            else -> return fragment
        }
    }
}
