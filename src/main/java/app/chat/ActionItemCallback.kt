package app.chat

import entity.ActionItem

/**
 * Told about the action item the user picked.
 */
fun interface ActionItemCallback {
    fun invoke(item: ActionItem)
}
