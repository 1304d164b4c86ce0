package model

/**
 * The value a chat call hands back to its [chat.ErrorResult].
 */
class CallbackValue
