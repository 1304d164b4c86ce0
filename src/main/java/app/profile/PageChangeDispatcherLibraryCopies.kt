package app.profile

import app.pager.PageChangeCallback
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import java.util.ArrayList
import java.util.ConcurrentModificationException

// Kinds 5 and 6 of PageChangeDispatcher and its two secondary constructors, moved here unchanged:
// library internals with no public call of the same effect: ViewPager2's composite page-change
// callback (5: its internal CompositeOnPageChangeCallback, a list of callbacks, the no-argument
// constructor) and IndefinitePagerIndicator's own pager listener (6: its obfuscated internals a() and
// c(), the indicator constructor; the library's public API only attaches its own listener).
// Kinds 2 and 4 are in PageChangeDispatcher.kt. 5 is a second
// copy of a class ViewPager2 holds (the app registers its callbacks through the public
// registerOnPageChangeCallback, which dispatches through that class), 6 the indicator library's own
// listener (the stand-in's public attachTo follows the pager). Left out of the build under [internals].
    /**
     * Kind 5 starts with an empty callback list with an initial capacity of 3.
     */
    constructor() : this(5, ArrayList<PageChangeCallback>(3))

    /**
     * Kind 6 forwards scroll and selection to the pager indicator.
     */
    constructor(indicator: IndefinitePagerIndicator) : this(6, indicator)

    override fun onScrollStateChanged(state: Int) {
        when (kind) {
            // Changing the ArrayList while forEach iterates throws
            // ConcurrentModificationException, which is rethrown as IllegalStateException with the
            // original cause.
            5 -> try {
                (target as ArrayList<PageChangeCallback>).forEach { callback -> callback.onScrollStateChanged(state) }
            } catch (exception: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    exception
                )
            }
            else -> return
        }
    }

    override fun onScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            5 -> try {
                (target as ArrayList<PageChangeCallback>).forEach { callback ->
                    callback.onScrolled(position, positionOffset, positionOffsetPixels)
                }
            } catch (exception: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    exception
                )
            }
            // The offset is passed before the position.
            6 -> (target as IndefinitePagerIndicator).a(positionOffset, position)
            else -> return
        }
    }

    override fun onSelected(position: Int) {
        when (kind) {
            5 -> try {
                (target as ArrayList<PageChangeCallback>).forEach { callback -> callback.onSelected(position) }
            } catch (exception: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    exception
                )
            }
            6 -> (target as IndefinitePagerIndicator).c(position)
        }
    }
