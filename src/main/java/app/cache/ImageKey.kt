package app.cache

/** The same image key as images.ImageKey. */
typealias ImageKey = images.ImageKey
