package dashboard

/**
 * Clicks of the featured updates list (FeaturedAdapter): the row passes the clicked item.
 */
fun interface DashboardListener {
    fun onFeaturedClick(item: Any)
}
