package app.core.lambdas

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import popup.GpsPopupBinding

/**
 * The app's popup dialog (the tracking map's GPS, permission and error popups): an icon, a title
 * and a description in the gps_popup layout, over a Material alert dialog's buttons. The setters
 * take a string resource or a text; the short names (icon, title, ...) are the same calls.
 */
class GpsPopupBuilder(val context: Context) {

    val binding: GpsPopupBinding = GpsPopupBinding.inflate(LayoutInflater.from(context))

    private val builder = MaterialAlertDialogBuilder(context).setView(binding.root)

    fun setIcon(iconRes: Int, tint: Int?) = apply {
        binding.icon.setImageResource(iconRes)
        tint?.let { binding.icon.setColorFilter(it) }
        binding.icon.visibility = View.VISIBLE
    }

    fun setTitle(title: CharSequence) = apply { binding.title.text = title }

    fun setTitle(titleRes: Int) = setTitle(context.getString(titleRes))

    fun setMessage(messageRes: Int) = apply {
        binding.description.setText(messageRes)
        binding.descriptionGroup.visibility = View.VISIBLE
    }

    fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?) = apply { builder.setPositiveButton(text, listener) }

    fun setPositiveButton(textRes: Int, listener: DialogInterface.OnClickListener?) = setPositiveButton(context.getString(textRes), listener)

    fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener? = null) = apply { builder.setNegativeButton(text, listener) }

    fun setNegativeButton(textRes: Int) = setNegativeButton(context.getString(textRes))

    fun setNeutralButton(textRes: Int, listener: DialogInterface.OnClickListener?) = apply { builder.setNeutralButton(textRes, listener) }

    fun create(): AlertDialog = builder.create()

    fun icon(iconRes: Int, tint: Int?) = setIcon(iconRes, tint)
    fun title(titleRes: Int) = setTitle(titleRes)
    fun message(messageRes: Int) = setMessage(messageRes)
    fun positiveButton(textRes: Int, listener: DialogInterface.OnClickListener?) = setPositiveButton(textRes, listener)
    fun positiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?) = setPositiveButton(text, listener)
    fun negativeButton(textRes: Int) = setNegativeButton(textRes)

    fun show(): AlertDialog = builder.show()
}
