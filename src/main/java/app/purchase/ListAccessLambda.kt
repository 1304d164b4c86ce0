package app.purchase

import app.callback.Consumer

/**
 * Every kind here indexes items with a Number. (Kind 3, the search by an app.areas.Area that no
 * file declares, is in ListAccessLambdaLibraryCopies.kt, left out of the build.)
 */
public class ListAccessLambda public constructor(@JvmField val items: List<*>, @JvmField val kind: Int) : Consumer {
  override operator fun invoke(value: Any?): Any? = when(kind)
            {
                        // Reads the item at the index; the result is always null.
                        else->{items[(value as Number).toInt()]
                            null
                        }
                }
}
