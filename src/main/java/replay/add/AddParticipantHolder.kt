package replay.add

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The race replay list's add-participant row (ParticipantAdapter view type 0). */
class AddParticipantHolder(view: View) : RecyclerView.ViewHolder(view)
