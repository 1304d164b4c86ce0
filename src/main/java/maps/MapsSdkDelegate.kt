package maps

/**
 * What app.di2.ApiFactory's two-argument constructor takes besides the provider id. The factory
 * does not keep it (only the id decides what get() builds), so no member of it is used.
 */
class MapsSdkDelegate
