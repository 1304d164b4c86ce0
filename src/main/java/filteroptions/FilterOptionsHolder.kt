package filteroptions

/**
 * A filter row whose options report a click by the option's id (app.profile.ClickDispatcher kinds
 * 8 and 9, which pass null as the second argument).
 */
interface FilterOptionsHolder {
    val onOptionClick: (String, Any?) -> Unit
}
