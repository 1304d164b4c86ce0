package styleable

import com.mylaps.eventapp.kennedymarssomeren.R

/** The styled attributes of VeldezoInput (declare-styleable VeldezoInput), read by index. */
object InputStyleable {
    @JvmField
    val InputAttrs: IntArray = R.styleable.VeldezoInput
}
