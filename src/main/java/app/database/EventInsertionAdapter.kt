/*
 * Turns an Event into one row of the `event` table for Room's insert path. createQuery supplies
 * the SQL text, choosing INSERT OR REPLACE when kind is 0 and plain INSERT for any other kind.
 * bind fills the 37 placeholders from one Event each time an insert runs, walking the columns in
 * the same order as the column list, so placeholder n always receives column n of the query.
 * Fields stored as text go through the converters object: dates through its formatters, sports and
 * features through serializers, the application through a JSON adapter, the country by its code
 * and the state by its name.
 */
package app.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.dao.EventTypeConverters
import nu.veldezo.event_core.data.model.Application
import nu.veldezo.event_core.data.model.Event

/**
 * Room compiles the string from createQuery into a statement and calls bind for each Event handed
 * to an insert. kind therefore fixes the conflict behaviour for the adapter's whole life, and
 * converters provides every value conversion that bind needs.
 */
internal class EventInsertionAdapter(
    database: RoomDatabase,
    private val converters: EventConverters,
    private val kind: Int
) : EntityInsertionAdapter<Event>(database) {
    /**
     * Both strings name the same 37 columns in the same order and differ only in the verb. With
     * kind 0, a new row that clashes with an existing one on a unique or primary key constraint
     * replaces it. With any other kind, plain INSERT aborts on such a clash, as SQLite does by
     * default, and the insert call ends in an exception.
     */
    public override fun createQuery(): String {
        return when (kind) {
            0 -> "INSERT OR REPLACE INTO `event` (`id`,`name`,`image_url`,`logo_url`,`timeline_welcome_image_url`,`timeline_welcome_title`,`timeline_welcome_text`,`tracking_image_url`,`live_tracking_title`,`live_tracking_text`,`date_from`,`date_to`,`color_primary`,`color_secondary`,`color_primary_dark`,`color_secondary_dark`,`city`,`country`,`latitude`,`longitude`,`description`,`all_sports`,`state`,`register_url`,`website`,`active_runner_count`,`application`,`is_favorite`,`privacy_policy_url`,`terms_conditions_url`,`selfie_overlay_type`,`results_url`,`features`,`access_denied`,`hide_country_option`,`external_link`,`close_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT INTO `event` (`id`,`name`,`image_url`,`logo_url`,`timeline_welcome_image_url`,`timeline_welcome_title`,`timeline_welcome_text`,`tracking_image_url`,`live_tracking_title`,`live_tracking_text`,`date_from`,`date_to`,`color_primary`,`color_secondary`,`color_primary_dark`,`color_secondary_dark`,`city`,`country`,`latitude`,`longitude`,`description`,`all_sports`,`state`,`register_url`,`website`,`active_runner_count`,`application`,`is_favorite`,`privacy_policy_url`,`terms_conditions_url`,`selfie_overlay_type`,`results_url`,`features`,`access_denied`,`hide_country_option`,`external_link`,`close_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
    }

    /**
     * Each call binds all 37 positions, either to a value or to NULL, so no value from a previous
     * entity stays on a reused statement. The two branches bind identical values, and kind only
     * matters in createQuery. Moving a column in the query means moving its index in both branches
     * here too, or values land in the wrong columns.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: Event) {
        when (kind) {
            0 -> {
                // id and name are bound without a null check, so the adapter relies on them being
                // non-null. The nullable fields that follow bind NULL when absent.
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.name)
                // Each optional string follows one pattern: a null field binds SQL NULL at its
                // index, and otherwise the text itself is bound. For example, a null imageUrl
                // gives NULL in column 3.
                if (entity.imageUrl == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.imageUrl)
                }
                if (entity.logoUrl == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.logoUrl)
                }
                if (entity.timelineWelcomeImageUrl == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.timelineWelcomeImageUrl)
                }
                if (entity.timelineWelcomeTitle == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.timelineWelcomeTitle)
                }
                if (entity.timelineWelcomeText == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.timelineWelcomeText)
                }
                if (entity.trackingImageUrl == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, entity.trackingImageUrl)
                }
                if (entity.liveTrackingTitle == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.liveTrackingTitle)
                }
                if (entity.liveTrackingText == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, entity.liveTrackingText)
                }
                // The start date is formatted to text by the date-time converter, and whenever the
                // formatter returns null, column 11 gets NULL.
                val s: String? = converters.getDateTimeConverter().formatDateTime(entity.dateFrom)
                if (s == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, s)
                }
                // The end date goes through the formatDateTime of the object held in
                // typeConverters rather than through getDateTimeConverter. Its null result
                // likewise becomes NULL in column 12.
                val sourceValue: EventTypeConverters = converters.typeConverters.value
                val sourceValue2: String? = sourceValue.formatDateTime(entity.dateTo)
                if (sourceValue2 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, sourceValue2)
                }
                if (entity.colorPrimary == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, entity.colorPrimary)
                }
                if (entity.colorSecondary == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, entity.colorSecondary)
                }
                if (entity.colorPrimaryDark == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, entity.colorPrimaryDark)
                }
                if (entity.colorSecondaryDark == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, entity.colorSecondaryDark)
                }
                if (entity.city == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, entity.city)
                }
                converters.lazyDateConverter.value
                var code: String?
                if (entity.country != null) {
                    code = entity.country.code
                } else {
                    code = null
                }
                if (code == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindString(18, code)
                }
                // Coordinates are bound as REAL values, and a missing coordinate becomes NULL. For
                // example, latitude 48.2 becomes bindDouble(19, 48.2).
                if (entity.latitude == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindDouble(19, entity.latitude)
                }
                if (entity.longitude == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindDouble(20, entity.longitude)
                }
                if (entity.description == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindString(21, entity.description)
                }
                val sourceValue3: EventTypeConverters = converters.typeConverters.value
                // allSports becomes one text column through serializeSports, and a null result
                // is stored as NULL.
                val sourceValue4: String? = sourceValue3.serializeSports(entity.allSports)
                if (sourceValue4 == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindString(22, sourceValue4)
                }
                converters.typeConverters.value
                var name: String?
                if (entity.state != null) {
                    name = entity.state.name
                } else {
                    name = null
                }
                if (name == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindString(23, name)
                }
                if (entity.registerUrl == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindString(24, entity.registerUrl)
                }
                if (entity.website == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindString(25, entity.website)
                }
                // The runner count is widened to a Long because SQLite integers are bound through
                // bindLong. For example, 1200 becomes 1200L in column 26.
                if (entity.activeRunnerCount == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindLong(26, entity.activeRunnerCount.toLong())
                }
                val sourceValue6: EventTypeConverters = converters.typeConverters.value
                // The application is stored as JSON
                var sourceValue7: String? = null
                // The JSON adapter is only looked up when an application exists. A null
                // application therefore skips serialization and is stored as NULL in column 27.
                if (entity.application != null) {
                    sourceValue7 = sourceValue6.gson.adapter(Application::class.java).toJson(entity.application)
                }
                if (sourceValue7 == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindString(27, sourceValue7)
                }
                // SQLite has no boolean type, so isFavorite is stored as an integer: true binds 1
                // and false binds 0. accessDenied at 34 and hideCountryOption at 35 follow the
                // same rule.
                statement.bindLong(
                    28,
                    (if ((if (entity.isFavorite) 1 else 0) != 0) 1 else 0).toLong()
                )
                if (entity.privacyPolicyUrl == null) {
                    statement.bindNull(29)
                } else {
                    statement.bindString(29, entity.privacyPolicyUrl)
                }
                if (entity.termsConditionsUrl == null) {
                    statement.bindNull(30)
                } else {
                    statement.bindString(30, entity.termsConditionsUrl)
                }
                // The overlay type is converted by overlayTypeToString only when present, so that
                // converter never receives null here.
                if (entity.selfieOverlayType == null) {
                    statement.bindNull(31)
                } else {
                    statement.bindString(31, converters.overlayTypeToString(entity.selfieOverlayType))
                }
                if (entity.resultsUrl == null) {
                    statement.bindNull(32)
                } else {
                    statement.bindString(32, entity.resultsUrl)
                }
                val sourceValue8: EventTypeConverters = converters.typeConverters.value
                // Features are packed into one text column the same way as sports, and a null
                // serializer result binds NULL in column 33.
                val sourceValue9: String? = sourceValue8.serializeFeatures(entity.features)
                if (sourceValue9 == null) {
                    statement.bindNull(33)
                } else {
                    statement.bindString(33, sourceValue9)
                }
                statement.bindLong(
                    34,
                    (if ((if (entity.accessDenied) 1 else 0) != 0) 1 else 0).toLong()
                )
                statement.bindLong(
                    35,
                    (if ((if (entity.hideCountryOption) 1 else 0) != 0) 1 else 0).toLong()
                )
                // The last two columns, external link and close code, are plain optional strings
                // at positions 36 and 37, matching the end of the column list.
                if (entity.externalLink == null) {
                    statement.bindNull(36)
                } else {
                    statement.bindString(36, entity.externalLink)
                }
                if (entity.closeCode == null) {
                    statement.bindNull(37)
                } else {
                    statement.bindString(37, entity.closeCode)
                }
            }
            else -> {
                // This branch binds exactly the same values at the same positions as the kind 0
                // branch, and only the SQL verb chosen in createQuery differs. A change to one
                // branch must therefore be copied into the other.
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.name)
                if (entity.imageUrl == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.imageUrl)
                }
                if (entity.logoUrl == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.logoUrl)
                }
                if (entity.timelineWelcomeImageUrl == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.timelineWelcomeImageUrl)
                }
                if (entity.timelineWelcomeTitle == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.timelineWelcomeTitle)
                }
                if (entity.timelineWelcomeText == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.timelineWelcomeText)
                }
                if (entity.trackingImageUrl == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, entity.trackingImageUrl)
                }
                if (entity.liveTrackingTitle == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, entity.liveTrackingTitle)
                }
                if (entity.liveTrackingText == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, entity.liveTrackingText)
                }
                // As in the kind 0 branch, the start date goes through getDateTimeConverter while
                // the end date below uses typeConverters. Each null result is bound as NULL.
                val s10: String? = converters.getDateTimeConverter().formatDateTime(entity.dateFrom)
                if (s10 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, s10)
                }
                val sourceValue10: EventTypeConverters = converters.typeConverters.value
                val sourceValue11: String? = sourceValue10.formatDateTime(entity.dateTo)
                if (sourceValue11 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, sourceValue11)
                }
                if (entity.colorPrimary == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, entity.colorPrimary)
                }
                if (entity.colorSecondary == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, entity.colorSecondary)
                }
                if (entity.colorPrimaryDark == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, entity.colorPrimaryDark)
                }
                if (entity.colorSecondaryDark == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, entity.colorSecondaryDark)
                }
                if (entity.city == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, entity.city)
                }
                converters.lazyDateConverter.value
                var code2: String?
                if (entity.country != null) {
                    code2 = entity.country.code
                } else {
                    code2 = null
                }
                if (code2 == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindString(18, code2)
                }
                // Latitude and longitude are bound as REAL, or as NULL when missing.
                if (entity.latitude == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindDouble(19, entity.latitude)
                }
                if (entity.longitude == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindDouble(20, entity.longitude)
                }
                if (entity.description == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindString(21, entity.description)
                }
                val sourceValue12: EventTypeConverters = converters.typeConverters.value
                // allSports is serialized to one text column, and a null result is stored as NULL
                // in column 22.
                val sourceValue13: String? = sourceValue12.serializeSports(entity.allSports)
                if (sourceValue13 == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindString(22, sourceValue13)
                }
                converters.typeConverters.value
                var name2: String?
                if (entity.state != null) {
                    // The state is stored by its name, with NULL when absent.
                    name2 = entity.state.name
                } else {
                    name2 = null
                }
                if (name2 == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindString(23, name2)
                }
                if (entity.registerUrl == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindString(24, entity.registerUrl)
                }
                if (entity.website == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindString(25, entity.website)
                }
                // The Int runner count is widened to Long for bindLong, and a missing count binds
                // NULL.
                if (entity.activeRunnerCount == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindLong(26, entity.activeRunnerCount.toLong())
                }
                val sourceValue15: EventTypeConverters = converters.typeConverters.value
                // The application is stored as JSON
                var sourceValue16: String? = null
                // The JSON adapter is only used when an application is present, and otherwise
                // column 27 is NULL.
                if (entity.application != null) {
                    sourceValue16 = sourceValue15.gson.adapter(Application::class.java).toJson(entity.application)
                }
                if (sourceValue16 == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindString(27, sourceValue16)
                }
                // true is stored as 1 and false as 0, as in the kind 0 branch, and columns 34 and
                // 35 follow the same rule.
                statement.bindLong(
                    28,
                    (if ((if (entity.isFavorite) 1 else 0) != 0) 1 else 0).toLong()
                )
                if (entity.privacyPolicyUrl == null) {
                    statement.bindNull(29)
                } else {
                    statement.bindString(29, entity.privacyPolicyUrl)
                }
                if (entity.termsConditionsUrl == null) {
                    statement.bindNull(30)
                } else {
                    statement.bindString(30, entity.termsConditionsUrl)
                }
                if (entity.selfieOverlayType == null) {
                    statement.bindNull(31)
                } else {
                    // Only a present overlay type reaches overlayTypeToString.
                    statement.bindString(31, converters.overlayTypeToString(entity.selfieOverlayType))
                }
                if (entity.resultsUrl == null) {
                    statement.bindNull(32)
                } else {
                    statement.bindString(32, entity.resultsUrl)
                }
                val sourceValue17: EventTypeConverters = converters.typeConverters.value
                // Features are packed into column 33, with NULL when the serializer returns null.
                val sourceValue18: String? = sourceValue17.serializeFeatures(entity.features)
                if (sourceValue18 == null) {
                    statement.bindNull(33)
                } else {
                    statement.bindString(33, sourceValue18)
                }
                statement.bindLong(
                    34,
                    (if ((if (entity.accessDenied) 1 else 0) != 0) 1 else 0).toLong()
                )
                statement.bindLong(
                    35,
                    (if ((if (entity.hideCountryOption) 1 else 0) != 0) 1 else 0).toLong()
                )
                if (entity.externalLink == null) {
                    statement.bindNull(36)
                } else {
                    statement.bindString(36, entity.externalLink)
                }
                if (entity.closeCode == null) {
                    // closeCode fills the final placeholder, 37. Binding an index above 37 would
                    // be out of range for this query.
                    statement.bindNull(37)
                } else {
                    statement.bindString(37, entity.closeCode)
                }
            }
        }
    }
}
