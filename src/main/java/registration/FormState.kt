package registration

/** Whether a form's fields hold values that can be sent. */
data class FormState(
    val isDataValid: Boolean,
)
