package filterholders

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.kennedymarssomeren.R
import eventfilter.SportItem
import themeutils.ColorHelper

/** The sports of the filter sheet's sports section (item_sport rows); a chosen one is tinted. */
class SportAdapter(private val holder: SectionHolder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<SportItem>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sport, parent, false)) {}

    override fun onBindViewHolder(row: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = row.itemView
        view.findViewById<TextView>(R.id.sportText).setText(item.sport.nameRes)
        view.isSelected = item.isSelected
        with(view.findViewById<ImageView>(R.id.sportIcon)) {
            setImageResource(item.sport.iconRes)
            val attr = if (item.isSelected) com.davemorrissey.labs.subscaleview.R.attr.colorPrimary else R.attr.colorOnBackground
            imageTintList = ColorStateList.valueOf(ColorHelper.getColorById(attr, this))
        }
        view.setOnClickListener { _: View ->
            val chosen = items.filter { it.isSelected != (it == item) }.map { it.sport }
            holder.onSportsChanged(chosen.ifEmpty { null })
        }
    }
}
