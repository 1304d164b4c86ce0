package registration

/** The registration screen's colour (from the caller's customization); null keeps the layout's. */
data class ThemeConfig(
    val primaryColor: Int?,
)
