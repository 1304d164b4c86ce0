package chatdata

/** Two message lists built together from a pair of lists (ResponseValidatorFunction's last kind). */
data class MessageLists(val first: List<*>, val second: List<*>)
