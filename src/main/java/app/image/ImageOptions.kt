package app.image

import androidx.annotation.ColorInt

/**
 * A plain color used in place of an image, as an Android color int.
 */
data class ImageColor(@ColorInt val color: Int)

/**
 * How an image is loaded: placeholder is shown while it loads and in place of an image that fails.
 */
data class ImageOptions(val placeholder: ImageColor)
