package app.timeline

/** Click on an item of the timeline's profile strip (a participant or the own profile). */
fun interface ParticipantClickListener {
    operator fun invoke(item: Any)
}
