package app.profile.setup

/**
 * What the setup runs with the profile once a settings save returned it; the setup screen passes
 * its page listener (ProfileSetupPageListener), a one-argument function.
 */
typealias ProfileLoadedCallback = (Any?) -> Any?
