package app.model

/** The updates row that offers the close-channel info (CloseInfoViewHolder). */
interface ChipItem
