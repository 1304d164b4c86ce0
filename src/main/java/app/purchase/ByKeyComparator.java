/*
 * Orders KeyedItem objects by their value.key strings and leaves the string comparison, including
 * null keys, to EventProfileKt.compareNullable.
 */
package app.purchase;

import java.util.Comparator;

import app.event.profile.EventProfileKt;
import app.list.KeyedItem;

public final class ByKeyComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        String str = ((KeyedItem) obj).value.key;
        String str2 = ((KeyedItem) obj2).value.key;
        return EventProfileKt.compareNullable(str, str2);
    }
}
