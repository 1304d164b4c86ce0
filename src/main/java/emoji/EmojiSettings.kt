package emoji

/** The key the app's settings are kept under: the app's event id, or "tracx" for the app of all events. */
object EmojiSettings {
    var eventKey: String = "tracx"
}
