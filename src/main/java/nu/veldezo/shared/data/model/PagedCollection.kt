package nu.veldezo.shared.data.model

/**
 * One page of a paged list: the items of the page under "collection", and the pagination. Event
 * lists read the page as collection, participant lists as items; both are the same list.
 */
data class PagedCollection<T>(
    val collection: List<T> = emptyList(),
    val pagination: Pagination? = null,
) {
    val items: List<T>
        get() = collection
}
