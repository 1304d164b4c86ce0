package app.model

/** A page of a list: its items (MapperFunction 24 reads them; none when the page is null). */
data class ItemPage(val items: List<Any?>)
