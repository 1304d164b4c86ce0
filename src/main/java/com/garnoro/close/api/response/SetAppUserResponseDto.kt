package com.garnoro.close.api.response

/**
 * Data part of the set-app-user answer: the app user the server registered (or found) for the
 * device, with its public id and the API token it uses from then on.
 */
class SetAppUserResponseDto(
    val appUserId: Long,
    val publicId: String?,
    val apiToken: String?,
    val clus: String? = null,
)
