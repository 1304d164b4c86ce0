// Moved out of EventProfileKt.kt with their lines unchanged: copies of library internals (Compose UI
// semantics and scroll-capture nodes and packed-int helpers, CameraX executors, kotlin comparisons,
// koin's view-model lookup, Room's table info, ktor's packet reader, reflection's method call). They
// compile only against those libraries' internal classes, so build-excluded.txt leaves this file out
// ([internals]). The app functions stay in EventProfileKt.kt.
package app.event.profile

import A1.u
import E1.t_2
import K0.o_2
import android.os.CancellationSignal
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material.A_2
import androidx.compose.material.W_2
import androidx.compose.material.Y0_2
import androidx.compose.material.Z0_2
import androidx.compose.material.a1_2
import androidx.compose.material.y_2
import androidx.compose.ui.node.C_2
import androidx.compose.ui.node.s0_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.fragment.app.Fragment
import androidx.lifecycle.A0_2
import androidx.lifecycle.F_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.x0_2
import androidx.lifecycle.y0_2
import com.mylaps.eventapp.kennedymarssomeren.R
import d1.J_2
import java.io.EOFException
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.EventFilterPreset
import o9.q_2
import oc.w_2
import v0.Z_2
import v0.l0_2
import v0.r_2
/**
 * Packs two ints into one long, the first one in the high 32 bits.
 */
fun packInts(high: Int, low: Int): Long = (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)

/**
 * Builds a semantics node from the first semantics modifier node in the layout node's chain.
 */
fun createSemanticsNode(layoutNode: C_2, mergingEnabled: Boolean): A1.n_2 {
    // The search starts at the node chain's head. Any node it takes is cast to X0.m_2, so a head
    // of another type throws ClassCastException here.
    val head = layoutNode.D.f as X0.m_2
    var semanticsNode: X0.m_2? = null
    // The walk runs only when the head's d field has bit 8 set. Otherwise semanticsNode stays null
    // and the non-null assertion below throws.
    if ((head.d and 8) != 0) {
        var current: X0.m_2? = head
        // Each outer pass moves current to current.f. It stops early once a node's d field lacks
        // bit 8, so nodes past that point are never visited.
        search@ while (current != null) {
            if ((current.c and 8) != 0) {
                var candidate: X0.m_2? = current
                var pending: M0.e_2<X0.m_2>? = null
                // The inner loop starts at current itself. The first s0_2 it meets ends the whole
                // search through the labelled break.
                while (candidate != null) {
                    if (candidate is s0_2) {
                        semanticsNode = candidate
                        break@search
                    }
                    // For an m_2 whose c has bit 8, the chain from p through f is scanned. One
                    // matching delegate becomes the next candidate directly. Two or more are all
                    // put into pending, along with the candidate held so far, which is then
                    // cleared.
                    if ((candidate.c and 8) != 0 && candidate is androidx.compose.ui.node.m_2) {
                        var delegate = candidate.p
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.c and 8) != 0) {
                                count++
                                if (count == 1) {
                                    candidate = delegate
                                } else {
                                    if (pending == null) {
                                        pending = M0.e_2(arrayOfNulls<X0.m_2>(16))
                                    }
                                    if (candidate != null) {
                                        pending.c(candidate)
                                        candidate = null
                                    }
                                    pending.c(delegate)
                                }
                            }
                            delegate = delegate.f
                        }
                        // With exactly one match, the loop restarts on that delegate without
                        // reading pending.
                        if (count == 1) {
                            continue
                        }
                    }
                    // In every other case the next candidate is the result of f_2.f(pending), and
                    // the inner loop ends once that is null.
                    candidate = androidx.compose.ui.node.f_2.f(pending)
                }
            }
            if ((current.d and 8) == 0) {
                break
            }
            current = current.f
        }
    }
    // Throws NullPointerException when no s0_2 was found, which includes a head without bit 8.
    val outerSemantics = (semanticsNode as s0_2?)!!
    val node = (outerSemantics as X0.m_2).a_3
    // A layout node whose x() returns null gets a fresh A1.i_2 as its configuration.
    val config = layoutNode.x() ?: A1.i_2()
    return A1.n_2(node, mergingEnabled, layoutNode, config)
}

/**
 * Orders nulls first. compareValues(null, 3) is -1, compareValues(3, null) is 1, and two
 * references to one object give 0 without calling compareTo.
 */
fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    if (a === b) {
        return 0
    }
    if (a == null) {
        return -1
    }
    if (b == null) {
        return 1
    }
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

/**
 * Throws IllegalArgumentException when no selector is given. Selectors are tried in order and the
 * first non-zero result wins. With selectors (age, name), age 30 against 30 gives 0, so "Ann"
 * against "Bob" decides, giving a negative value.
 */
fun <T : Comparable<*>> compareValuesBy(a: T, b: T, vararg selectors: Bc.k_2<T, Comparable<*>?>): Int {
    require(selectors.size > 0)
    for (selector in selectors) {
        val result = compareValues(selector.invoke(a), selector.invoke(b))
        if (result != 0) {
            return result
        }
    }
    return 0
}

/**
 * The unlocked read returns the shared instance without locking once it exists. The second null
 * check inside the lock keeps a caller that waited there from replacing the instance another
 * caller has just stored.
 */
fun directExecutor(): androidx.camera.core.impl.utils.executor.a_2 {
    if (androidx.camera.core.impl.utils.executor.a_2.b != null) {
        return androidx.camera.core.impl.utils.executor.a_2.b
    }
    synchronized(androidx.camera.core.impl.utils.executor.a_2::class.java) {
        if (androidx.camera.core.impl.utils.executor.a_2.b == null) {
            androidx.camera.core.impl.utils.executor.a_2.b = androidx.camera.core.impl.utils.executor.a_2(0)
        }
    }
    return androidx.camera.core.impl.utils.executor.a_2.b
}

/**
 * Finds the first semantics modifier node in the layout node's chain that merges its descendants.
 */
fun outerMergingSemanticsNode(layoutNode: C_2): s0_2? {
    val head = layoutNode.D.f as X0.m_2
    var mergingNode: X0.m_2? = null
    if ((head.d and 8) != 0) {
        var current: X0.m_2? = head
        search@ while (current != null) {
            if ((current.c and 8) != 0) {
                var candidate: X0.m_2? = current
                var pending: M0.e_2<X0.m_2>? = null
                while (candidate != null) {
                    if (candidate is s0_2) {
                        if (candidate.m0()) {
                            mergingNode = candidate
                            break@search
                        }
                    } else if ((candidate.c and 8) != 0 && candidate is androidx.compose.ui.node.m_2) {
                        var delegate = candidate.p
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.c and 8) != 0) {
                                count++
                                if (count == 1) {
                                    candidate = delegate
                                } else {
                                    if (pending == null) {
                                        pending = M0.e_2(arrayOfNulls<X0.m_2>(16))
                                    }
                                    if (candidate != null) {
                                        pending.c(candidate)
                                        candidate = null
                                    }
                                    pending.c(delegate)
                                }
                            }
                            delegate = delegate.f
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    candidate = androidx.compose.ui.node.f_2.f(pending)
                }
            }
            if ((current.d and 8) == 0) {
                break
            }
            current = current.f
        }
    }
    return mergingNode as s0_2?
}

/**
 * Reads the store owner and the optional registry owner from owner.d(). The factory is x0_2 when a
 * registry owner is present and si.a_2 otherwise. The key follows ViewModelProvider's default-key
 * form, "androidx.lifecycle.ViewModelProvider.DefaultKey:" followed by the class's qualified name,
 * and a class without one throws IllegalArgumentException.
 */
fun Di.c_2.getViewModel(owner: Bc.a_2<*>, clazz: Hc.d_2<*>): y0_2 {
    val ownerInfo = owner.d() as qi.a_2
    val storeOwner = ownerInfo.a
    val registryOwner = ownerInfo.b
    val factoryArguments = n3.b_2(clazz, storeOwner, registryOwner)
    val factory: A0_2 = if (registryOwner != null) x0_2(this, factoryArguments) else si.a_2(this, factoryArguments)
    val creationExtras = I2.a_2.b
    val provider = q_2(storeOwner, factory, creationExtras)
    val modelClass = Hc.E_2.w(Hc.E_2.r(clazz))
    val qualifiedName = modelClass.j()
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    return provider.y(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName")
}

/**
 * Uses the same check, lock and recheck order as directExecutor, on the f_2 class.
 */
fun ioExecutor(): androidx.camera.core.impl.utils.executor.f_2 {
    if (androidx.camera.core.impl.utils.executor.f_2.b != null) {
        return androidx.camera.core.impl.utils.executor.f_2.b
    }
    synchronized(androidx.camera.core.impl.utils.executor.f_2::class.java) {
        if (androidx.camera.core.impl.utils.executor.f_2.b == null) {
            androidx.camera.core.impl.utils.executor.f_2.b = androidx.camera.core.impl.utils.executor.f_2()
        }
    }
    return androidx.camera.core.impl.utils.executor.f_2.b
}

/**
 * The instance wraps a Handler on the main Looper, so its work runs on the main thread. It is
 * stored in g_2.a and locked on g_2, not on d_2.
 */
fun mainThreadExecutor(): androidx.camera.core.impl.utils.executor.d_2 {
    if (androidx.camera.core.impl.utils.executor.g_2.a != null) {
        return androidx.camera.core.impl.utils.executor.g_2.a
    }
    synchronized(androidx.camera.core.impl.utils.executor.g_2::class.java) {
        if (androidx.camera.core.impl.utils.executor.g_2.a == null) {
            androidx.camera.core.impl.utils.executor.g_2.a =
                androidx.camera.core.impl.utils.executor.d_2(Handler(Looper.getMainLooper()))
        }
    }
    return androidx.camera.core.impl.utils.executor.g_2.a
}

/**
 * Reads the columns, foreign keys and indices of [tableName] from the database schema.
 */
fun readTableInfo(database: d3.b_2, tableName: String): Z2.e_2 {
    val columns = database.u("PRAGMA table_info(`$tableName`)").use { cursor ->
        if (cursor.columnCount <= 0) {
            w_2.a
        } else {
            val nameIndex = cursor.getColumnIndex("name")
            val typeIndex = cursor.getColumnIndex("type")
            val notNullIndex = cursor.getColumnIndex("notnull")
            val primaryKeyIndex = cursor.getColumnIndex("pk")
            val defaultValueIndex = cursor.getColumnIndex("dflt_value")
            val columnsBuilder = pc.e_2<String, Z2.a_2>()
            while (cursor.moveToNext()) {
                val name = cursor.getString(nameIndex)
                val type = cursor.getString(typeIndex)
                val notNull = cursor.getInt(notNullIndex) != 0
                val primaryKeyPosition = cursor.getInt(primaryKeyIndex)
                val defaultValue = cursor.getString(defaultValueIndex)
                // Columns are keyed by name, so a repeated name keeps only its last row.
                columnsBuilder.put(name, Z2.a_2(primaryKeyPosition, 2, name, type, defaultValue, notNull))
            }
            columnsBuilder.b()
        }
    }
    // foreign_key_list returns one row per column of a key, with seq counting from 0. Only the seq
    // 0 row starts a key, and its columns are gathered from orderedColumns by matching id, so a
    // two-column key gives one entry with two from and two to columns.
    val foreignKeys = database.u("PRAGMA foreign_key_list(`$tableName`)").use { cursor ->
        val idIndex = cursor.getColumnIndex("id")
        val sequenceIndex = cursor.getColumnIndex("seq")
        val tableIndex = cursor.getColumnIndex("table")
        val onDeleteIndex = cursor.getColumnIndex("on_delete")
        val onUpdateIndex = cursor.getColumnIndex("on_update")
        val orderedColumns = D7.a_2.r(cursor)
        // Rewinds to before the first row, so the loop below sees every row whatever position
        // D7.a_2.r(cursor) left the cursor at.
        cursor.moveToPosition(-1)
        val foreignKeysBuilder = pc.i_2<Z2.b_2>()
        while (cursor.moveToNext()) {
            if (cursor.getInt(sequenceIndex) != 0) {
                continue
            }
            val id = cursor.getInt(idIndex)
            val fromColumns = ArrayList<String>()
            val toColumns = ArrayList<String>()
            for (column in orderedColumns.filter { it.a == id }) {
                fromColumns.add(column.c)
                toColumns.add(column.d)
            }
            foreignKeysBuilder.add(
                Z2.b_2(
                    cursor.getString(tableIndex),
                    cursor.getString(onDeleteIndex),
                    cursor.getString(onUpdateIndex),
                    fromColumns,
                    toColumns
                )
            )
        }
        d_2.e(foreignKeysBuilder)
    }
    val indices = database.u("PRAGMA index_list(`$tableName`)").use { cursor ->
        val nameIndex = cursor.getColumnIndex("name")
        val originIndex = cursor.getColumnIndex("origin")
        val uniqueIndex = cursor.getColumnIndex("unique")
        // If the cursor lacks any of the three columns, the table's indices are null rather than
        // empty.
        if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
            return@use null
        }
        val indicesBuilder = pc.i_2<Z2.d_2>()
        while (cursor.moveToNext()) {
            // Only indices created explicitly ("c" origin) are read
            if ("c" != cursor.getString(originIndex)) {
                continue
            }
            val name = cursor.getString(nameIndex)
            val unique = cursor.getInt(uniqueIndex) == 1
            // A single index that D7.a_2.s cannot read makes the whole indices value null.
            val index = D7.a_2.s(database, name, unique) ?: return@use null
            indicesBuilder.add(index)
        }
        d_2.e(indicesBuilder)
    }
    return Z2.e_2(tableName, columns, foreignKeys, indices)
}

fun readBytes(packet: Vb.e_2): ByteArray {
    val remaining = packet.e - packet.d + packet.f
    // The size is computed as a Long and must fit Int.MAX_VALUE. For example, e = 10, d = 2 and f
    // = 4 give 12 bytes to copy.
    if (remaining > 2147483647L) {
        throw IllegalArgumentException("Unable to convert to a ByteArray: packet is too big")
    }
    var left = remaining.toInt()
    if (left == 0) {
        return Wb.c_2.a
    }
    val bytes = ByteArray(left)
    val first = Wb.c_2.d(packet, 1)
    if (first != null) {
        var current: Wb.b_2 = first
        var offset = 0
        // The current chunk is released unless fetching the next one failed or ran out
        var release = true
        try {
            while (true) {
                // Each step copies at most what is still needed. From chunks holding 4 and 10
                // bytes, 12 bytes take 4 from the first and 8 from the second.
                val count = Math.min(left, current.c - current.b)
                C5.m_2.G(current, bytes, offset, count)
                left -= count
                offset += count
                if (left > 0) {
                    release = false
                    current = Wb.c_2.e(packet, current) ?: break
                    release = true
                } else {
                    break
                }
            }
        } finally {
            if (release) {
                Wb.c_2.a(packet, current)
            }
        }
    }
    // Reached with bytes still owed when the first chunk is null or the chunks run out, so a short
    // packet throws EOFException instead of returning a partly filled array.
    if (left > 0) {
        throw EOFException("Premature end of stream: expected $left bytes")
    }
    return bytes
}

/**
 * Converts a long holding two packed ints into a long holding the same values as packed floats.
 */
fun intPairToFloatPair(packed: Long): Long {
    // Each half is turned into a float and its raw IEEE bits are kept. The pair (3, 5) becomes
    // 0x40400000 in the high word and 0x40A00000 in the low word.
    val high = (packed shr 32).toInt().toFloat().toRawBits().toLong()
    // Masking the low bits to 32 keeps a negative float's sign extension from overwriting the high
    // word.
    return ((packed and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (high shl 32)
}

/**
 * Reports every visible, vertically scrollable descendant of [node] to [onCandidate], depth first.
 */
fun collectScrollCaptureCandidates(node: A1.n_2, depth: Int, onCandidate: z1.k_2) {
    // pending acts as a stack. Children are appended, and the entry at index pending.c - 1 is
    // taken next, so the last child is handled first.
    val pending = M0.e_2(arrayOfNulls<A1.n_2>(16))
    var children = node.g(false, false)
    while (true) {
        pending.e(children, pending.c)
        while (true) {
            var size = pending.c
            if (size == 0) {
                return
            }
            size--
            val child = pending.m(size)
            // Children for which t1.K.n holds, or whose configuration has the key named
            // disabledKey, are skipped together with their subtrees.
            if (t1.K.n(child)) {
                continue
            }
            val disabledKey: u = A1.q_2.i
            val config = child.d
            val properties = config.a
            if (properties.c(disabledKey)) {
                continue
            }
            val coordinator = child.c() ?: throw Y0.a_2.y("Expected semantics node to have a coordinator.")
            val bounds = d_2.q(androidx.compose.ui.layout.u.e(coordinator))
            // A child whose bounds have no width or no height is skipped, along with its
            // descendants.
            if (bounds.a >= bounds.c || bounds.b >= bounds.d) {
                continue
            }
            // A candidate needs both the scrollBy action and a vertical range whose value is above
            // 0. Such a child is reported at depth + 1 and searched by recursion, and its children
            // are never pushed onto this call's stack.
            val scrollBy = config.a.g(A1.h_2.e) as Bc.n_2<*, *, *>?
            val verticalRange = properties.g(A1.q_2.t) as A1.g_2?
            if (scrollBy != null && verticalRange != null &&
                ((verticalRange.b as Bc.a_2<*>).d() as Number).toFloat() > 0.0f
            ) {
                val childDepth = depth + 1
                onCandidate.invoke(z1.l_2(child, childDepth, bounds, coordinator))
                collectScrollCaptureCandidates(child, childDepth, onCandidate)
                continue
            }
            // A child that is not a candidate has its own children pushed on the next outer pass.
            // This is how the search goes deeper without recursion.
            children = child.g(false, false)
            break
        }
    }
}

fun callMethod(
    target: com.google.android.gms.internal.measurement.j_2,
    call: com.google.android.gms.internal.measurement.q_2,
    scope: q_2,
    arguments: ArrayList<com.google.android.gms.internal.measurement.n_2>
): com.google.android.gms.internal.measurement.n_2 {
    val name = call.a
    // When target.j(name) holds, the member from target.s(name) must be an h_2 and is called with
    // the scope and arguments. Any other member throws IllegalArgumentException.
    if (target.j(name)) {
        val member = target.s(name)
        if (member !is com.google.android.gms.internal.measurement.h_2) {
            throw IllegalArgumentException("$name is not a function")
        }
        return member.a(scope, arguments)
    }
    // The only name handled without such a member is "hasOwnProperty". It reads its argument
    // through the scope and answers E3 when target.j accepts the result's e(), and F3 otherwise.
    if ("hasOwnProperty" != name) {
        throw IllegalArgumentException("Object has no function $name")
    }
    F7.f_2.I("hasOwnProperty", 1, arguments)
    val property = arguments[0]
    if (target.j((scope.c as com.google.android.gms.internal.measurement.t_2).a(scope, property).e())) {
        return com.google.android.gms.internal.measurement.n_2.E3
    }
    return com.google.android.gms.internal.measurement.n_2.F3
}

// From EventProfileKtLowered.kt (deleted once its composables and helpers were mended back into
// EventProfileKt.kt): lazy over the obfuscated library lambda fh.e_2 (kind 21, a Fragment captured),
// whose body no file holds; nothing calls it.
fun Fragment.lazyForFragment() = a.a_2.G(fh.e_2(21, this))
