/*
 * Row holder for a plain image; clear cancels the image's Coil request and removes its drawable so
 * that a recycled row starts empty.
 */
package app.timeline2

import androidx.recyclerview.widget.RecyclerView
import app.core.lambdas.Clearable
import com.mylaps.eventapp.kennedymarssomeren.databinding.ItemUpdateSelfieBinding as PlainImageBinding
import coil.dispose

/**
 * Shows a plain image
 */
class PlainImageViewHolder(val binding: PlainImageBinding, val onClick: (Any) -> Unit) : RecyclerView.ViewHolder(binding.root), Clearable
{
    override fun clear()
    {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }
}
