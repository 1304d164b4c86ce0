/*
 * Runs one Room database operation chosen by the integer kind, casting the two untyped arguments
 * to whatever that kind expects, so a single Callable class can be handed to an executor for every
 * DAO used here. The query kinds are 0, 10, 13, 15 and 18. Each runs a prepared RoomSQLiteQuery
 * against the DAO's database, maps cursor rows field by field, and decodes JSON text columns into
 * model objects through the DAO's converters. The write kinds wrap one adapter call or one
 * compiled DELETE in a transaction and return Unit, except kind 8, which returns the update
 * adapter's result. Callers must pair each kind with the matching argument types, because a
 * mismatch only surfaces as a ClassCastException when call() runs.
 */
package app.database

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.appendPlaceholders
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.ArrayList
import java.util.concurrent.Callable

import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.ReplayPassing
import nu.veldezo.event_core.data.model.Shortcut
import nu.veldezo.event_core.data.model.SponsorCategory

import app.ui.chips.CurrentWeather
import entity.PassingEntry
import entity.RankingEntry
import entity.ReplayPassingEntry
import entity.SponsorEntry
import update.RaceEntry

/**
 * Holds the dispatch code and both arguments. For most kinds, first is the DAO and second is the
 * query or entity. Kinds 7 and 17 reverse this: first is the id list and second is the DAO.
 */
class DatabaseCallable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Callable<Any?> {
    /**
     * Any kind outside 0 to 21 falls to the else branch, which treats first as an EventDao2 and
     * inserts second through its list adapter. An unknown code therefore does not fail fast; it
     * attempts that insert.
     */
    override fun call(): Any? = when (kind) {
        0 -> {
            // Returns every row as a list, which is empty when the cursor has no rows and is never
            // null.
            val src =
                query((first as ReplayPassingDao).database, second as RoomSQLiteQuery, false, null)
            try {
                val participantIdIndex = getColumnIndexOrThrow(src, "participantId")
                val passingsIndex = getColumnIndexOrThrow(src, "passings")
                // The list is presized to the cursor's row count, and each loop pass adds exactly
                // one entry, so the list ends at that size unless a row throws.
                val result = ArrayList<ReplayPassingEntry>(src.count)
                while (src.moveToNext()) {
                    val participantId = src.getLong(participantIdIndex)
                    // A SQL NULL in passings is kept as a Kotlin null so that the check below
                    // rejects it with a clear message.
                    val tmp = if (src.isNull(passingsIndex)) null else src.getString(passingsIndex)
                    val converters = (first as ReplayPassingDao).converters
                    val t = converters.value
                    // The parameterized List<ReplayPassing> type is rebuilt on every row. The
                    // adapter needs it because the bare List class carries no element type.
                    val listType =
                        Types.newParameterizedType(
                            List::class.java,
                            ReplayPassing::class.java,
                        )
                    val type = listType
                    // Both a SQL NULL and JSON text that decodes to null end up null here, and
                    // either case aborts the whole read below.
                    val tmpBeans: List<ReplayPassing>? = if (tmp != null) t.gson.adapter<List<ReplayPassing>>(
                        type,
                        Util.NO_ANNOTATIONS,
                        null
                    ).fromJson(tmp) else null
                    // One bad row throws and discards all rows collected so far, while the finally
                    // block still closes the cursor.
                    if (tmpBeans == null) {
                        throw IllegalStateException(
                            "Expected NON-NULL 'kotlin.collections.List<nu.veldezo.event_core.`data`.model.ReplayPassing>', but it was NULL."
                        )
                    }
                    val it = ReplayPassingEntry(
                        participantId,
                        tmpBeans,
                    )
                    result += it
                }
                result
            } finally {
                src.close()
            }
        }
        1 -> {
            // This is the write pattern shared by the insert branches: begin, insert, mark
            // successful, and end in finally. If the insert throws, setTransactionSuccessful is
            // skipped, and endTransaction rolls the write back before the exception reaches the
            // caller.
            val db = (first as ReplayPassingDao).database
            db.beginTransaction()
            try {
                (first as ReplayPassingDao).insertAdapter.insert(second as ReplayPassingEntry)
                db.setTransactionSuccessful()
                // Unit is the value of the try expression and therefore of call(). The finally
                // block's value is discarded.
                Unit
            } finally {
                db.endTransaction()
            }
        }
        2 -> {
            // The DAO cast runs before the transaction opens. The entity cast runs inside the try,
            // so a wrong second argument ends the transaction without marking it successful.
            val db = (first as PassingEntryDao).database
            db.beginTransaction()
            try {
                (first as PassingEntryDao).insertAdapter.insert(second as PassingEntry)
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        3 -> {
            // This is a single PoiCache insert inside the same begin, mark-successful and end
            // sequence as kind 1.
            val db = (first as PoiCacheDao).database
            db.beginTransaction()
            try {
                (first as PoiCacheDao).insertAdapter.insert(second as nu.veldezo.event_core.`data`.model.PoiCache)
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        4 -> {
            // PositionsDao stores a Profile here, again as one insert inside its own transaction.
            val db = (first as PositionsDao).database
            db.beginTransaction()
            try {
                (first as PositionsDao).insertAdapter.insert(second as nu.veldezo.event_core.`data`.model.Profile)
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        5 -> {
            // Kind 5 inserts one Race, while kind 6 below inserts a whole list with the same
            // adapter.
            val db = (first as RaceDao2).database
            db.beginTransaction()
            try {
                (first as RaceDao2).insertAdapter.insert(second as nu.veldezo.event_core.`data`.model.Race)
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        6 -> {
            // The whole list goes in under one transaction, so a failure on any element rolls back
            // the earlier elements of that list.
            val db = (first as RaceDao2).database
            db.beginTransaction()
            try {
                (first as RaceDao2).insertAdapter.insert(second as List<nu.veldezo.event_core.`data`.model.Race>)
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        7 -> {
            // Keeps only the races whose ids are listed. For ids [3, 7], the SQL becomes DELETE
            // FROM race WHERE id NOT IN (?,?), and the loop binds 3 to index 1 and 7 to index 2.
            val _mysb = StringBuilder("DELETE FROM race WHERE id NOT IN (")
            appendPlaceholders(_mysb, (first as java.util.ArrayList<Number>).size)
            _mysb.append(")")
            val _tmp = _mysb.toString()

            // The statement is compiled against the DAO's database before the transaction begins,
            // but it is only executed inside that transaction.
            val _cntxt = (second as RaceDao2).database
            val _stmt = _cntxt.compileStatement(_tmp)
            var _argIndex = 1
            for (_item in first as java.util.ArrayList<Number>) {
                // Bind indexes start at 1. toLong truncates fractional numbers, so a Double of 3.9
                // is bound as 3.
                _stmt.bindLong(_argIndex, _item.toLong())
                _argIndex++
            }
            val db = (second as RaceDao2).database
            db.beginTransaction()
            try {
                // The row count returned by executeUpdateDelete is dropped, and the caller only
                // gets Unit.
                _stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        8 -> {
            // Kind 8 is the only write whose result is passed out. It returns whatever
            // updateAdapter.handle gives for the RaceEntry, as the value of the try expression.
            val db = (first as RaceDao2).database
            db.beginTransaction()
            try {
                val result =
                    (first as RaceDao2).updateAdapter.handle(second as RaceEntry)
                db.setTransactionSuccessful()
                result
            } finally {
                db.endTransaction()
            }
        }
        9 -> {
            // This branch inserts one RankingFilter in a transaction, following the same pattern
            // as the other single inserts.
            val db = (first as RankingFilterDao).database
            db.beginTransaction()
            try {
                (first as RankingFilterDao).insertAdapter.insert(second as nu.veldezo.event_core.`data`.model.RankingFilter)
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        10 -> {
            // Reads at most one RankingEntry. Only the first row is mapped, and null is returned
            // when the query matches nothing.
            val _cursor = query((first as FeatureDao).database, second as RoomSQLiteQuery, false, null)
            try {
                val _cursorIndexOfEventId = getColumnIndexOrThrow(_cursor, "eventId")
                val _cursorIndexOfRankingId = getColumnIndexOrThrow(_cursor, "rankingId")
                val _cursorIndexOfRankings = getColumnIndexOrThrow(_cursor, "rankings")
                if (_cursor.moveToFirst()) {
                    val _tmpEventId: Long
                    _tmpEventId = _cursor.getLong(_cursorIndexOfEventId)
                    val _tmpRankingId: Long
                    _tmpRankingId = _cursor.getLong(_cursorIndexOfRankingId)
                    val _tmpRankings: String?
                    if (_cursor.isNull(_cursorIndexOfRankings)) {
                        _tmpRankings = null
                    } else {
                        _tmpRankings = _cursor.getString(_cursorIndexOfRankings)
                    }
                    // The rankings column holds one JSON object, so a plain class adapter is
                    // enough here. The list columns elsewhere need a parameterized type instead.
                    val _tmp_1 = (first as FeatureDao).converters.value
                    val _tmp2: nu.veldezo.event_core.`data`.model.RankingPagedCollection?
                    if (_tmpRankings != null) {
                        _tmp2 = _tmp_1.gson.adapter(nu.veldezo.event_core.`data`.model.RankingPagedCollection::class.java).fromJson(_tmpRankings)
                    } else {
                        _tmp2 = null
                    }
                    // A NULL or JSON-null rankings column throws rather than producing an entry
                    // without rankings.
                    if (_tmp2 == null) {
                        throw IllegalStateException("Expected NON-NULL 'nu.veldezo.event_core.`data`.model.RankingPagedCollection', but it was NULL.")
                    } else {
                        val _result =
                            RankingEntry(
                                _tmpEventId,
                                _tmpRankingId,
                                _tmp2
                            )
                        _result
                    }
                } else {
                    null
                }
            } finally {
                // This kind releases its query in call() as soon as the cursor closes, on success
                // or failure. finalize() has no case for kind 10, so the query is released only
                // once.
                _cursor.close()
                (second as RoomSQLiteQuery).release()
            }
        }
        11 -> {
            val db = (first as FeatureDao).database
            db.beginTransaction()
            try {
                (first as FeatureDao).insertAdapter.insert(second as RankingEntry)
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        12 -> {
            val db = (first as LastPassingDao).database
            db.beginTransaction()
            try {
                (first as LastPassingDao).insertAdapter.insert(second as List<nu.veldezo.event_core.`data`.model.Passing>)
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        13 -> {
            // Maps the first row to a Shortcut, or returns null when there is no row. Description
            // and both button columns are allowed to be NULL.
            val _cursor = query((first as ListShortcutDao).database, second as RoomSQLiteQuery, false, null)
            try {
                val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name")
                val _cursorIndexOfSubtitle = getColumnIndexOrThrow(_cursor, "subtitle")
                val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
                val _cursorIndexOfBtnUrl = getColumnIndexOrThrow(_cursor, "btn_url")
                val _cursorIndexOfBtnText = getColumnIndexOrThrow(_cursor, "btn_text")
                // Any rows after the first are ignored, even if the query returns several.
                if (_cursor.moveToFirst()) {
                    val _result: nu.veldezo.event_core.`data`.model.Shortcut
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(_cursorIndexOfId)
                    val _tmpName: String
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                    val _tmpSubtitle: String
                    _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle)
                    val _tmpDescription: String?
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                    }
                    val _tmpBtnUrl: String?
                    if (_cursor.isNull(_cursorIndexOfBtnUrl)) {
                        _tmpBtnUrl = null
                    } else {
                        _tmpBtnUrl = _cursor.getString(_cursorIndexOfBtnUrl)
                    }
                    val _tmpBtnText: String?
                    if (_cursor.isNull(_cursorIndexOfBtnText)) {
                        _tmpBtnText = null
                    } else {
                        _tmpBtnText = _cursor.getString(_cursorIndexOfBtnText)
                    }
                    _result = Shortcut(
                        _tmpId,
                        _tmpName,
                        _tmpSubtitle,
                        _tmpDescription,
                        _tmpBtnUrl,
                        _tmpBtnText
                    )
                    _result
                } else {
                    null
                }
            } finally {
                _cursor.close()
            }
        }
        14 -> {
            // This branch inserts one Shortcut through ListShortcutDao in its own transaction.
            val db = (first as ListShortcutDao).database
            db.beginTransaction()
            try {
                (first as ListShortcutDao).insertAdapter.insert(second as nu.veldezo.event_core.`data`.model.Shortcut)
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        15 -> {
            // Returns all matching sponsor categories as a list. Title and description may be
            // null, but items must decode to a non-null Sponsor list.
            val _cursor = query((first as SplitsDao).database, second as RoomSQLiteQuery, false, null)
            try {
                val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
                val _cursorIndexOfItems = getColumnIndexOrThrow(_cursor, "items")
                val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
                val _result = ArrayList<SponsorCategory>(_cursor.count)
                while (_cursor.moveToNext()) {
                    val _item: SponsorCategory
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(_cursorIndexOfId)
                    val _tmpTitle: String?
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                    }
                    val _tmpItems: String?
                    if (_cursor.isNull(_cursorIndexOfItems)) {
                        _tmpItems = null
                    } else {
                        _tmpItems = _cursor.getString(_cursorIndexOfItems)
                    }
                    // The converters are looked up again on each row, just as in kind 0.
                    val _tmp_1 = (first as SplitsDao).converters.value
                    val _tmp2: List<nu.veldezo.event_core.`data`.model.Sponsor>?
                    val _tmp_2 = Types.newParameterizedType(
                        List::class.java,
                        nu.veldezo.event_core.`data`.model.Sponsor::class.java
                    )
                    val _bt = Util.NO_ANNOTATIONS
                    if (_tmpItems != null) {
                        val _bs = _tmp_1.gson.adapter<List<nu.veldezo.event_core.`data`.model.Sponsor>>(_tmp_2, _bt, null)
                        _tmp2 = _bs.fromJson(_tmpItems)
                    } else {
                        _tmp2 = null
                    }
                    // A row with missing items throws and aborts the whole list. The finally block
                    // still closes the cursor.
                    if (_tmp2 == null) {
                        throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<nu.veldezo.event_core.`data`.model.Sponsor>', but it was NULL.")
                    }
                    val _tmpDescription: String?
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                    }
                    _item = SponsorCategory(
                        _tmpId,
                        _tmpTitle,
                        _tmp2,
                        _tmpDescription
                    )
                    _result.add(_item)
                }
                _result
            } finally {
                _cursor.close()
            }
        }
        16 -> {
            // All categories are inserted in one transaction, so the list is stored completely or
            // not at all.
            val db = (first as SplitsDao).database
            db.beginTransaction()
            try {
                (first as SplitsDao).insertAdapter.insert(second as List<nu.veldezo.event_core.`data`.model.SponsorCategory>)
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        17 -> {
            // This is the same keep-only-these-ids delete as kind 7, applied to sponsor_category.
            // With ids [1, 2, 5], the SQL ends in NOT IN (?,?,?), and indexes 1 to 3 receive 1, 2
            // and 5.
            val _stringBuilder = StringBuilder("DELETE FROM sponsor_category WHERE id NOT IN (")
            val _inputSize = (first as java.util.ArrayList<Number>).size
            appendPlaceholders(_stringBuilder, _inputSize)
            _stringBuilder.append(")")
            val _sql: String = _stringBuilder.toString()
            // Here second is the SplitsDao and first is the id list, matching the argument order
            // of kind 7.
            val _statement = (second as SplitsDao).database.compileStatement(_sql)
            var _argIndex: Int = 1
            for (_item in first as java.util.ArrayList<Number>) {
                _statement.bindLong(_argIndex, _item.toLong())
                _argIndex++
            }
            val db = (second as SplitsDao).database
            db.beginTransaction()
            try {
                // The delete runs inside the transaction, and its affected-row count is discarded.
                _statement.executeUpdateDelete()
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        18 -> {
            // Builds at most one Timeline from the first row, decoding pagination, header,
            // shortcuts and updates in that order. Only pagination may end up null; each of the
            // three list columns throws when it is missing.
            val _cursor = query((first as SportsDao).database, second as RoomSQLiteQuery, false, null)
            try {
                val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfPagination = getColumnIndexOrThrow(_cursor, "pagination")
                val _cursorIndexOfHeader = getColumnIndexOrThrow(_cursor, "header")
                val _cursorIndexOfShortcuts = getColumnIndexOrThrow(_cursor, "shortcuts")
                val _cursorIndexOfUpdates = getColumnIndexOrThrow(_cursor, "updates")
                if (_cursor.moveToFirst()) {
                    val _result: nu.veldezo.event_core.`data`.model.Timeline
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(_cursorIndexOfId)
                    val _tmpPagination_1: String?
                    if (_cursor.isNull(_cursorIndexOfPagination)) {
                        _tmpPagination_1 = null
                    } else {
                        _tmpPagination_1 = _cursor.getString(_cursorIndexOfPagination)
                    }
                    val _tmp_1 = (first as SportsDao).converters.value
                    val _tmp_2: nu.veldezo.shared.`data`.model.Pagination?
                    if (_tmpPagination_1 != null) {
                        val _bs = _tmp_1.gson
                        val adapter = _bs.adapter(nu.veldezo.shared.`data`.model.Pagination::class.java)
                        _tmp_2 = adapter.fromJson(_tmpPagination_1)
                    } else {
                        _tmp_2 = null
                    }
                    val _tmpHeader_1: String?
                    if (_cursor.isNull(_cursorIndexOfHeader)) {
                        _tmpHeader_1 = null
                    } else {
                        _tmpHeader_1 = _cursor.getString(_cursorIndexOfHeader)
                    }
                    val _tmp_3 = (first as SportsDao).converters.value
                    val _tmp_4: List<nu.veldezo.event_core.`data`.model.TimelineHeaderComponent>?

                    val _tmp_5 = Types.newParameterizedType(
                        List::class.java,
                        nu.veldezo.event_core.`data`.model.TimelineHeaderComponent::class.java
                    )
                    val _bt = Util.NO_ANNOTATIONS
                    // The header text is decoded as a List<TimelineHeaderComponent> using the
                    // parameterized type built just above.
                    if (_tmpHeader_1 != null) {
                        val _bs_1 = _tmp_3.gson.adapter<List<nu.veldezo.event_core.`data`.model.TimelineHeaderComponent>>(
                            _tmp_5,
                            _bt,
                            null
                        )
                        _tmp_4 = _bs_1.fromJson(_tmpHeader_1)
                    } else {
                        _tmp_4 = null
                    }
                    // A missing header throws before the remaining columns are read.
                    if (_tmp_4 == null) {
                        throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<nu.veldezo.event_core.`data`.model.TimelineHeaderComponent>', but it was NULL.")
                    }
                    val _tmpShortcuts: String?
                    if (_cursor.isNull(_cursorIndexOfShortcuts)) {
                        _tmpShortcuts = null
                    } else {
                        _tmpShortcuts = _cursor.getString(_cursorIndexOfShortcuts)
                    }
                    val _tmp_7 = (first as SportsDao).converters.value
                    val _tmp_8: List<ListShortcut>?
                    val _bs_2 = _tmp_7.toShortcutList(_tmpShortcuts)
                    _tmp_8 = _bs_2
                    if (_tmp_8 == null) {
                        throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<nu.veldezo.event_core.`data`.model.ListShortcut>', but it was NULL.")
                    }
                    val _tmpUpdates: String?
                    if (_cursor.isNull(_cursorIndexOfUpdates)) {
                        _tmpUpdates = null
                    } else {
                        _tmpUpdates = _cursor.getString(_cursorIndexOfUpdates)
                    }
                    val _tmp_9 = (first as SportsDao).converters.value
                    val _tmp_10: List<nu.veldezo.event_core.`data`.model.ListUpdate>?

                    val _type = Types.newParameterizedType(
                        List::class.java,
                        nu.veldezo.event_core.`data`.model.ListUpdate::class.java
                    )

                    val _bt_1 = Util.NO_ANNOTATIONS
                    // The updates column is decoded last, with the same null-means-failure rule as
                    // the header column.
                    if (_tmpUpdates != null) {
                        val _bs_3 = _tmp_9.gson.adapter<List<nu.veldezo.event_core.`data`.model.ListUpdate>>(
                            _type,
                            _bt_1,
                            null
                        )
                        _tmp_10 = _bs_3.fromJson(_tmpUpdates)
                    } else {
                        _tmp_10 = null
                    }
                    if (_tmp_10 == null) {
                        throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<nu.veldezo.event_core.`data`.model.ListUpdate>', but it was NULL.")
                    }

                    // Constructor arguments follow the column order, with the nullable pagination
                    // in second place.
                    _result = nu.veldezo.event_core.`data`.model.Timeline(
                        _tmpId,
                        _tmp_2,
                        _tmp_4,
                        _tmp_8,
                        _tmp_10
                    )
                    _result
                } else {
                    null
                }
            } finally {
                _cursor.close()
            }
        }
        19 -> {
            // This branch inserts one Timeline through SportsDao in its own transaction.
            val db = (first as SportsDao).database
            db.beginTransaction()
            try {
                (first as SportsDao).insertAdapter.insert(second as nu.veldezo.event_core.`data`.model.Timeline)
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        20 -> {
            // This branch inserts one SponsorEntry inside the same begin, mark-successful and end
            // sequence.
            val db = (first as SponsorDao).database
            db.beginTransaction()
            try {
                (first as SponsorDao).insertAdapter.insert(second as SponsorEntry)
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        21 -> {
            // EventDao2's insert adapter stores a CurrentWeather here, and the list adapter is
            // used only by the else branch.
            val db = (first as EventDao2).database
            db.beginTransaction()
            try {
                (first as EventDao2).insertAdapter.insert(second as CurrentWeather)
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        else -> {
            val db = (first as EventDao2).database
            db.beginTransaction()
            try {
                (first as EventDao2).listAdapter.insert(second as List<Nothing>)
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
    }

    // The query callables release their query only once this callable is collected.
    @Suppress("deprecation")
    @Throws(Throwable::class)
    fun finalize() {
        // Only kinds 0, 13, 15 and 18 act here. Kind 10 releases its query in call(), and the
        // write kinds hold no query, so they match no case. The release happens whether or not
        // call() ever ran.
        when (kind) {
            0 -> {
                (second as RoomSQLiteQuery).release()
            }

            15 -> {
                (second as RoomSQLiteQuery).release()
            }

            13 -> {
                (second as RoomSQLiteQuery).release()
            }

            18 -> {
                (second as RoomSQLiteQuery).release()
            }
        }
    }
}
