package highlight

/** A highlight of a race; HighlightBadge shows it by its toString(). */
interface Highlight
