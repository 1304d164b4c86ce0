/*
 * Turns a clicked position into a participant click. invoke casts p1 to Int, looks up the item at
 * that position in the given TimelineAdapter and passes it to the adapter's onParticipantClick.
 * Kind 0 and every other kind take the same steps and return Unit.
 */
package app.timeline

import app.callback.Consumer

class ItemClickHandler(
    val followingProfilesAdapter: TimelineAdapter,
    val kind: Int
) : Consumer {

    override fun invoke(p1: Any?): Any? {
        val position = p1 as Int
        return when (kind) {
            0 -> run {
                val the_item = followingProfilesAdapter.getItem(position)
                val alias_p_callback = followingProfilesAdapter.onParticipantClick
                alias_p_callback.invoke(the_item)
                Unit
            }
            else -> run {
                val item = followingProfilesAdapter.getItem(position)
                val callback = followingProfilesAdapter.onParticipantClick
                callback.invoke(item)
                Unit
            }
        }
    }
}
