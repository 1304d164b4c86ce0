package app.profile.setup

/**
 * What the setup GPS page finds when the user asks to use GPS: location off, the location
 * permission missing, or both in place.
 */
sealed interface GpsRequestResult

sealed class GpsRequestStatus : GpsRequestResult {
    data object LocationDisabled : GpsRequestStatus()
    data object PermissionDenied : GpsRequestStatus()
}

data object GpsRequestGranted : GpsRequestResult
