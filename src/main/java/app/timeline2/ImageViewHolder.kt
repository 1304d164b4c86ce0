/*
 * Timeline row holder for one image: item clicks go to onClick, and clear cancels the pending Coil
 * load and removes the picture.
 */
package app.timeline2

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.lambdas.Clearable
import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemUpdateGeneralBinding as FragmentRaceReplayBinding
import coil.dispose

/**
 * Shows a single image in the timeline list
 */
class ImageViewHolder(val binding: FragmentRaceReplayBinding, onClick: (Any) -> Unit) : RecyclerView.ViewHolder(binding.root), Clearable
{
    init
    {
        setItemClickListener(onClick)
    }

    // Dropping the drawable keeps a recycled row from briefly showing the previous item's image.
    override fun clear()
    {
        (binding.image as ImageView).dispose()
        (binding.image as ImageView).setImageDrawable(null)
    }
}
