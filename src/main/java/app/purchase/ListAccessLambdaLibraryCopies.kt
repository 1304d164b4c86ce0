package app.purchase

import app.areas.Area
import app.areas.AreaEntry

// Case 3 of ListAccessLambda, moved here unchanged: it finds or builds an AreaEntry for an Area,
// types that neither the tree nor a library in pom.xml holds. Left out of the build under
// [internals].
                3->{val area = value as Area
   // A duplicate area yields the first match. The new AreaEntry is returned but not added to
   // items.
   items.firstOrNull { (it as AreaEntry).area == area } ?: AreaEntry(area)
   }
