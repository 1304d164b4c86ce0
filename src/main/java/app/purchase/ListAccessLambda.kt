/*
 * Adapts a list to a one-argument callback: kind 3 maps an area to its entry, and any other kind
 * indexes the list.
 */
package app.purchase

import app.areas.Area
import app.areas.AreaEntry
import app.callback.Consumer

public class ListAccessLambda public constructor(@JvmField val items: List<*>, @JvmField val kind: Int) : Consumer {
  override operator fun invoke(value: Any?): Any? = when(kind)
            {
                3->{val area = value as Area
   // An area with no matching entry yields a fresh AreaEntry.
   items.firstOrNull { (it as AreaEntry).area == area } ?: AreaEntry(area)
   }
                        // Reads the item at the index; the result is always null.
                        else->{items[(value as Number).toInt()]
                            null
                        }
                }
}
