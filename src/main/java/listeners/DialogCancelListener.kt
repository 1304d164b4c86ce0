package listeners

import android.content.DialogInterface

/** A dialog button that only closes its dialog (kind 1: cancel). */
class DialogCancelListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.cancel()
    }
}
