package mapping

import livedata.Quadruple

/**
 * Mappings that need no view model, one per [kind] (merged by the build, so the bodies are the
 * plainest ones the ParticipantDetailViewModel lines imply):
 * - 26 (race, map selection) -> the race
 * - 27 profile -> whether a profile is loaded
 * - 28 (map selection, passings) -> the passings
 */
class StaticMapper<X, Y>(private val kind: Int) : (X) -> Y {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: X): Y = map(p0) as Y

    private fun map(p0: Any?): Any? = when (kind) {
        26 -> (p0 as Pair<*, *>).first
        27 -> p0 != null
        28 -> (p0 as Pair<*, *>).second
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
