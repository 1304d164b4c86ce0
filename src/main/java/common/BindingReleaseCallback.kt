package common

/**
 * The race select sheet's (kind 20) and the ranking list's (kind 21) clean-up, called with the
 * screen's binding as the view-binding delegate drops it: ProfileListMapper's binding kinds.
 */
typealias BindingReleaseCallback = app.profile.ProfileListMapper
