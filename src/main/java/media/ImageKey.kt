package media

/** The same image key as images.ImageKey. */
typealias ImageKey = images.ImageKey
