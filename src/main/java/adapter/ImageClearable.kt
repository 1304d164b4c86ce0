package adapter

/** A list row that drops its image when it is recycled (ParticipantListAdapter's rows). */
interface ImageClearable {
    fun clearImage()
}
