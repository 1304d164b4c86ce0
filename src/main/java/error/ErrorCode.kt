package error

/**
 * Error codes the chat SDK reports to the app.
 */
enum class ErrorCode {
    PUBLIC_IMAGE_ERROR,
    QUEUE_ITEM_SURVEY_NOT_FOUND
}
