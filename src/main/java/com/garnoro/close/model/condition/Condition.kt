package com.garnoro.close.model.condition

/**
 * The condition a chat message is shown under, read from the message's condition JSON: the value
 * named [name] in the chat's storage must equal [value] (no stored value matches a null [value]).
 * ConditionService.evaluate works the outcome out and keeps it here; [isTrue] reads it.
 */
class Condition(
    val name: String,
    val value: String?,
) {
    /** Outcome of the last ConditionService.evaluate; false before any. */
    @Transient
    var result: Boolean = false

    fun isTrue(): Boolean = result
}
