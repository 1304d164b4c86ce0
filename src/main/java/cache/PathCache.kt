package cache

/**
 * The race replay view model's cache for the route paths it draws.
 */
class PathCache
