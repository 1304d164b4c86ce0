package listingitems

/** An item a listing row binds. */
interface BindableItem

/** A listing item; its type's id is the row's view type. */
interface ListItem : BindableItem {
    fun type(): Type

    interface Type {
        val id: Int
    }
}
