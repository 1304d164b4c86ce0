/*
 * Builds, only when produce is called, a debug line for one dependency lookup: the type's full
 * name, the qualifier (printed as null when absent) and which place is searched, picked by kind.
 */
package app.di

import app.callback.Producer
import app.naming.ClassNames
import app.qualifier.Qualifier
import app.reflect.ClassRef
import kotlin.jvm.internal.Lambda

class LookupMessage(
    @JvmField val type: ClassRef,
    @JvmField val query: Qualifier?,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), Producer<Any?> {

    override fun produce(): Any? = when (kind) {
        1 -> "- lookup? t:'${ClassNames.fullName(type)}' - q:'$query' look at scope source"
        0 -> "- lookup? t:'${ClassNames.fullName(type)}' - q:'$query' look in injected parameters"
        else -> "- lookup? t:'${ClassNames.fullName(type)}' - q:'$query' look in other scopes"
    }
}
