package drawables

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.mylaps.eventapp.kennedymarssomeren.R

/** What an image view shows while its picture loads: a plain area in the placeholder colour. */
fun placeholderDrawable(context: Context): Drawable = ColorDrawable(context.getColor(R.color.image_placeholder))
