package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The app's confirmation dialog (the profile's log-out question): an icon tinted in a given
 * colour, a title, a message and up to two buttons; a button without a listener just closes it.
 */
class DialogBuilder(private val context: Context) {
    private val builder = MaterialAlertDialogBuilder(context)

    /** A null colour leaves the icon as drawn. */
    fun setIcon(iconRes: Int, color: Int?) {
        val icon = ContextCompat.getDrawable(context, iconRes)?.mutate()
        if (icon != null && color != null) icon.setTintList(ColorStateList.valueOf(color))
        builder.setIcon(icon)
    }

    fun setTitle(titleRes: Int) {
        builder.setTitle(titleRes)
    }

    fun setMessage(messageRes: Int) {
        builder.setMessage(messageRes)
    }

    fun setPositiveButton(textRes: Int, listener: DialogInterface.OnClickListener? = null) {
        builder.setPositiveButton(textRes, listener)
    }

    fun setNegativeButton(textRes: Int, listener: DialogInterface.OnClickListener? = null) {
        builder.setNegativeButton(textRes, listener)
    }

    fun show(): AlertDialog = builder.show()
}
