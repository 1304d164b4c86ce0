package app.profile

/**
 * One of the items the profile calls return (its primary and secondary lists): what it is (type,
 * e.g. participant, followings, link), its title and subtitle, and the page a link opens.
 */
data class ProfileItem(
    val id: Long,
    val type: String?,
    val title: String,
    val subtitle: String?,
    val url: String? = null,
) : ProfileMeta
