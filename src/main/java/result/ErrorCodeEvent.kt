package result

import error.ErrorCode

/**
 * One error the chat SDK reports, by its code.
 */
data class ErrorCodeEvent(val code: ErrorCode)
