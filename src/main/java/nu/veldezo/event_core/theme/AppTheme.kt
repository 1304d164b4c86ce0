package nu.veldezo.event_core.theme

/**
 * Used as a flag to determine the theme of the app.
 */
enum class AppTheme {
	/**
	 * Declaration order fixes ordinal() and compareTo, so reordering changes both.
	 */
	Default,
	TracxPlus
}
