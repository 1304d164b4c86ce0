package text

/** A piece of text handed to the UI as a value (String.wrapText). */
data class TextValue(val value: String)
