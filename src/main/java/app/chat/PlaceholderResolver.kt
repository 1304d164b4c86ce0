package app.chat

/**
 * The replacement functions call the template engine under this name.
 */
typealias PlaceholderResolver = TemplateEngine
