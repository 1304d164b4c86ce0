package app.profile

/**
 * An entry of the profile screen's lists: the QR code item built in the app and the items the
 * profile calls return.
 */
interface ProfileMeta
