package app.image

/** The same image key as images.ImageKey. */
typealias ImageKey = images.ImageKey
