package app.timetable

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemTimetableBinding

/** One timetable row; TimetableAdapter binds the item into its views. */
class TimetableViewHolder(val binding: ItemTimetableBinding) : RecyclerView.ViewHolder(binding.root)
