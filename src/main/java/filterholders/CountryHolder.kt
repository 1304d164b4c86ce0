package filterholders

import androidx.recyclerview.widget.RecyclerView
import viewbindings.CountryBinding

/** The filter sheet's country section: a typed country name or the clear icon go to [onCountryChanged]. */
class CountryHolder(
    val binding: CountryBinding,
    val onCountryChanged: (Any?) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
