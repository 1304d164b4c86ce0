package settings

/** A settings screen whose FilterAdapter2 list (features, unit sections) hands it the tapped item. */
interface SettingsScreen {
    fun onItemClick(item: Any)
}
