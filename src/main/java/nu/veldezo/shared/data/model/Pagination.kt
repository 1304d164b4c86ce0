package nu.veldezo.shared.data.model

/**
 * The paging block of a paged answer. total counts every item over all pages; links.next is the
 * URL of the following page, null on the last one. links and next are fields because Java reads
 * them directly (pagination.links.next).
 */
data class Pagination(
    val total: Int = 0,
    @JvmField val links: Links = Links(),
) {
    data class Links(
        @JvmField val next: String? = null,
    )
}
