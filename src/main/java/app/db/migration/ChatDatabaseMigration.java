/*
 * Applies one schema change to a Room-managed SQLite database. The change is chosen by the step
 * number given at construction, not by the start and end versions handed to Migration. Each branch
 * of migrate issues its own DDL and data statements, either one at a time through execSQL or in
 * batches through ImageExtensions helpers, then returns at once. Steps 0 to 28 have their own
 * cases, and every other value runs the default timetable step. Instances share no state beyond
 * the database handle passed to migrate.
 */
package app.db.migration;

import java.sql.SQLException;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import util.ImageExtensions;

public final class ChatDatabaseMigration extends Migration {
    /**
     * Picks the switch branch in migrate. Values 0 to 28 select a numbered case, and any other
     * value, negative ones included, falls through to the default branch.
     */
    public final int step;

    /**
     * The two versions go to Migration unchanged and nothing here checks them against step, so the
     * caller must pair each step with the version hop whose schema that branch produces.
     */
    public ChatDatabaseMigration(int startVersion, int endVersion, int step) {
        super(startVersion, endVersion);
        this.step = step;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        switch (this.step) {
            case 0:
                // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given,
                // so existing invitation rows all receive the empty string.
                db.execSQL("ALTER TABLE invitation ADD COLUMN purchasedItemCollectionUuid TEXT NOT NULL DEFAULT('')");
                return;
            case 1:
                // IF NOT EXISTS lets this run without error on a database that already has the
                // table.
                db.execSQL("CREATE TABLE IF NOT EXISTS 'photo_filter' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'photoFilterId' INTEGER NOT NULL, 'showId' INTEGER NOT NULL, 'name' TEXT NOT NULL, 'chatId' INTEGER NOT NULL, 'active' INTEGER NOT NULL, 'startDateTime' INTEGER, 'endDateTime' INTEGER)");
                return;
            case 2:
                // ON DELETE CASCADE removes a chat's state row when the chat row is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `local_chat_state` (`localChatStateId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatId` INTEGER NOT NULL, `notDownloadedChatMessages` INTEGER NOT NULL, `unreadChatMessages` INTEGER NOT NULL, `unreadInfoMessages` INTEGER NOT NULL, `lastOpenedTabIndex` INTEGER, FOREIGN KEY(`chatId`) REFERENCES `chat`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE  INDEX IF NOT EXISTS `index_local_chat_state_chatId` ON `local_chat_state` (`chatId`)");
                // Seeds one state row per existing chat: unreadPreloadedMessages goes into
                // unreadChatMessages, unreadMessages into notDownloadedChatMessages, and
                // unreadInfoMessages starts at '0'. This copy has to run before the next
                // statement, which rebuilds chat without unreadPreloadedMessages; once that column
                // is gone its counts could no longer be read.
                db.execSQL("INSERT INTO `local_chat_state` (`chatId`, `unreadChatMessages`, `notDownloadedChatMessages`, `unreadInfoMessages`) SELECT `id`, `unreadPreloadedMessages`, `unreadMessages`, '0' FROM `chat`");
                // Passes the chat table name, its replacement CREATE statement and the single
                // column to leave out.
                ImageExtensions.recreateWithoutColumns(db, "chat", "CREATE TABLE IF NOT EXISTS `chat` (`id` INTEGER NOT NULL, `showId` INTEGER NOT NULL, `adminUserId` INTEGER NOT NULL, `unreadMessages` INTEGER NOT NULL, `userIds` TEXT NOT NULL, `invitedUserIds` TEXT NOT NULL, `invitedPhoneNumbers` TEXT NOT NULL, PRIMARY KEY(`id`))", new String[]{"unreadPreloadedMessages"});
                return;
            case 3:
                // Both survey tables are dropped before being recreated, so every stored survey
                // and answer row is discarded and the tables restart empty under the new layout.
                ImageExtensions.executeStatements(db, "DROP TABLE IF EXISTS survey", "CREATE TABLE IF NOT EXISTS 'survey' ('status' TEXT NOT NULL, 'saveDate' INTEGER, 'sendDate' INTEGER, 'chatMessageUuid' TEXT NOT NULL, 'id' INTEGER NOT NULL, 'showId' INTEGER NOT NULL, 'hasHeaderImage' INTEGER NOT NULL, 'name' TEXT NOT NULL, 'body' TEXT NOT NULL, 'sendButtonText' TEXT NOT NULL, 'cancelButtonText' TEXT NOT NULL, 'thankYouMessage' TEXT NOT NULL, 'showSubmitButton' INTEGER NOT NULL, 'canEdit' INTEGER NOT NULL, PRIMARY KEY('chatMessageUuid'))", "DROP TABLE IF EXISTS survey_question", "CREATE TABLE IF NOT EXISTS 'survey_question' ('id' INTEGER NOT NULL, 'surveyId' INTEGER NOT NULL, 'name' TEXT NOT NULL, 'description' TEXT NOT NULL, 'questionType' TEXT NOT NULL, 'minimumValue' INTEGER NOT NULL, 'maximumValue' INTEGER NOT NULL, 'maximumLength' INTEGER NOT NULL, 'options' TEXT, 'valueInt' INTEGER, 'valueString' TEXT, PRIMARY KEY('id'))");
                return;
            case 4:
                // The new carousel columns are nullable, so existing message rows need no default
                // and read back as NULL.
                ImageExtensions.executeStatements(db, "ALTER TABLE chat_message ADD COLUMN carousel TEXT", "ALTER TABLE chat_message ADD COLUMN carouselSortOrder INTEGER", "ALTER TABLE preloaded_chat_message ADD COLUMN carousel TEXT", "ALTER TABLE preloaded_chat_message ADD COLUMN carouselSortOrder INTEGER");
                return;
            case 5:
                // useServerSms defaults to 1 for existing shows, and each new text column defaults
                // to the empty string to satisfy NOT NULL.
                ImageExtensions.executeStatements(db, "ALTER TABLE show ADD COLUMN useServerSms INTEGER NOT NULL DEFAULT(1) ", "ALTER TABLE show ADD COLUMN smsInvitationMessage TEXT NOT NULL DEFAULT('') ", "ALTER TABLE show ADD COLUMN chatMessageBackgroundColor TEXT NOT NULL DEFAULT('') ", "ALTER TABLE show ADD COLUMN chatMessageTextColor TEXT NOT NULL DEFAULT('') ");
                return;
            case 6:
                db.execSQL("ALTER TABLE chat_message ADD COLUMN title TEXT");
                db.execSQL("ALTER TABLE preloaded_chat_message ADD COLUMN title TEXT");
                return;
            case 7:
                // Creates the collection table before the item table whose foreign key points at
                // its unique uuid, and cascades deletes from a collection to its items.
                ImageExtensions.executeStatements(db, "CREATE TABLE IF NOT EXISTS `purchased_item_collection` (`chatMessageUuid` TEXT NOT NULL, `uuid` TEXT NOT NULL, PRIMARY KEY(`chatMessageUuid`))", "CREATE UNIQUE INDEX `uuid` ON `purchased_item_collection` (`uuid`)", "CREATE TABLE IF NOT EXISTS `purchased_item` (`uuid` TEXT NOT NULL, `purchasedItemCollectionUuid` TEXT NOT NULL, `typeCode` INTEGER NOT NULL, `templateCode` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `scanCode` TEXT, `humanReadableCode` TEXT, `hasPrimaryImage` INTEGER NOT NULL, `hasSecondaryImage` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `currency` TEXT NOT NULL, `price` INTEGER NOT NULL, `tax` INTEGER NOT NULL, `priceInclTax` INTEGER NOT NULL, `infoUrl` TEXT, `buyMoreUrl` TEXT, PRIMARY KEY(`uuid`), FOREIGN KEY(`purchasedItemCollectionUuid`) REFERENCES `purchased_item_collection`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE)", "CREATE INDEX `purchasedItemCollectionUuid` ON `purchased_item` (`purchasedItemCollectionUuid`)");
                // Item properties cascade in turn from their item, so deleting a collection
                // removes its items and their properties.
                db.execSQL("CREATE TABLE IF NOT EXISTS `purchased_item_property` (`uuid` TEXT NOT NULL, `purchasedItemUuid` TEXT NOT NULL, `groupCode` INTEGER NOT NULL, `groupSortOrder` INTEGER NOT NULL, `groupName` TEXT NOT NULL, `keyCode` INTEGER NOT NULL, `keySortOrder` INTEGER NOT NULL, `keyName` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`purchasedItemUuid`) REFERENCES `purchased_item`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX `purchasedItemUuid` ON `purchased_item_property` (`purchasedItemUuid`)");
                return;
            case 8:
                db.execSQL("ALTER TABLE chat_message ADD COLUMN description TEXT");
                db.execSQL("ALTER TABLE preloaded_chat_message ADD COLUMN description TEXT");
                return;
            case 9:
                db.execSQL("ALTER TABLE chat_message ADD COLUMN buttonText TEXT ");
                db.execSQL("ALTER TABLE preloaded_chat_message ADD COLUMN buttonText TEXT ");
                return;
            case 10:
                // Existing messages start with localStateFlags 0.
                db.execSQL("ALTER TABLE chat_message ADD COLUMN localStateFlags INTEGER NOT NULL DEFAULT(0)");
                return;
            case 11:
                // Dropping the table discards all purchased items. SQLite also drops the table's
                // indexes with it, which is why the index with the same name can be created again
                // below without IF NOT EXISTS.
                db.execSQL("DROP TABLE IF EXISTS purchased_item");
                // Compared with step 7, name, description, currency, price, tax and priceInclTax
                // become nullable.
                db.execSQL("CREATE TABLE `purchased_item` " + " (`uuid` TEXT NOT NULL, `purchasedItemCollectionUuid` TEXT NOT NULL, `typeCode` INTEGER NOT NULL, `templateCode` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `scanCode` TEXT, `humanReadableCode` TEXT, `hasPrimaryImage` INTEGER NOT NULL, `hasSecondaryImage` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `currency` TEXT, `price` INTEGER, `tax` INTEGER, `priceInclTax` INTEGER, `infoUrl` TEXT, `buyMoreUrl` TEXT, PRIMARY KEY(`uuid`), FOREIGN KEY(`purchasedItemCollectionUuid`) REFERENCES `purchased_item_collection`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX `purchasedItemCollectionUuid` ON `purchased_item` (`purchasedItemCollectionUuid`)");
                return;
            case 12:
                try {
                    // lets the checked SQLException below be caught
                    if (false) {
                        throw (SQLException) null;
                    }
                    ImageExtensions.recreateWithoutColumns(db, "queue_item", "CREATE TABLE IF NOT EXISTS 'queue_item' ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'executeAt' INTEGER NOT NULL, 'createdAt' INTEGER NOT NULL, 'pickUpToken' TEXT, 'status' TEXT NOT NULL, 'chatId' INTEGER, 'message' TEXT, 'userId' INTEGER, 'geofenceId' INTEGER, 'uuid' TEXT NOT NULL, 'type' TEXT NOT NULL)", new String[]{"jpegBase64"});
                    // Queue items still marked NEW are moved to READY. Rows with any other status
                    // keep it.
                    db.execSQL("UPDATE queue_item SET status = 'READY' WHERE status = 'NEW' ");
                    return;
                } catch (SQLException e) {
                    // The exception is only printed and the branch then returns normally, so the
                    // migration counts as finished.
                    e.printStackTrace();
                    return;
                }
            case 13:
                // Rebuilds purchased_item again, dropping its rows. The two image flags become a
                // numberOfImages count and button text columns are added. shop_product is created
                // here so the property and link tables below can reference it.
                ImageExtensions.executeStatements(db, "DROP TABLE IF EXISTS purchased_item", "CREATE TABLE `purchased_item` (`uuid` TEXT NOT NULL, `purchasedItemCollectionUuid` TEXT NOT NULL, `typeCode` INTEGER NOT NULL, `templateCode` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `scanCode` TEXT, `humanReadableCode` TEXT, `numberOfImages` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `currency` TEXT, `price` INTEGER, `tax` INTEGER, `priceInclTax` INTEGER, `infoUrl` TEXT, `infoButtonText` TEXT, `buyMoreUrl` TEXT, `buyMoreButtonText` TEXT, PRIMARY KEY(`uuid`), FOREIGN KEY(`purchasedItemCollectionUuid`) REFERENCES `purchased_item_collection`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )", "CREATE INDEX `purchasedItemCollectionUuid` ON `purchased_item` (`purchasedItemCollectionUuid`)", "CREATE TABLE IF NOT EXISTS `shop_product` (`uuid` TEXT NOT NULL, `typeCode` INTEGER NOT NULL, `templateCode` INTEGER NOT NULL, `numberOfImages` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `minimumQuantity` INTEGER NOT NULL, `maximumQuantity` INTEGER NOT NULL, `startQuantity` INTEGER NOT NULL, `buyButtonText` TEXT, `currency` TEXT, `price` INTEGER, `tax` INTEGER, `priceInclTax` INTEGER, PRIMARY KEY(`uuid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `shop_product_property` (`uuid` TEXT NOT NULL, `shopProductUuid` TEXT NOT NULL, `groupCode` INTEGER NOT NULL, `groupSortOrder` INTEGER NOT NULL, `groupName` TEXT NOT NULL, `keyCode` INTEGER NOT NULL, `keySortOrder` INTEGER NOT NULL, `keyName` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`shopProductUuid`) REFERENCES `shop_product`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX `shopProductUuid` ON `shop_product_property` (`shopProductUuid`)");
                // Join table linking messages to shop products. The composite key stops the same
                // pair being stored twice, and NO ACTION leaves link rows in place when either
                // side is updated or deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message_x_shop_product` " + " (`chatMessageUuid` TEXT NOT NULL, `shopProductUuid` TEXT NOT NULL, PRIMARY KEY(`chatMessageUuid`, `shopProductUuid`), FOREIGN KEY(`chatMessageUuid`) REFERENCES `chat_message`(`uuid`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`shopProductUuid`) REFERENCES `shop_product`(`uuid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                return;
            case 14:
                // Turns off openUrlInApp for every existing VIDEO message. Other message types
                // keep their value.
                db.execSQL("UPDATE chat_message SET openUrlInApp = 0 WHERE type = 'VIDEO' ");
                return;
            case 15:
                // The composite primary key does not serve lookups by shopProductUuid alone, so
                // each side of the link gets its own index.
                db.execSQL("CREATE INDEX `chatMessageShopProductChatMessageUuid` ON `chat_message_x_shop_product` (`chatMessageUuid`)");
                db.execSQL("CREATE INDEX `chatMessageShopProductShopProductUuid` ON `chat_message_x_shop_product` (`shopProductUuid`)");
                return;
            case 16:
                // Existing chat state rows are all marked JOINED.
                db.execSQL("ALTER TABLE local_chat_state ADD COLUMN chatPresenceState TEXT NOT NULL DEFAULT('JOINED')");
                return;
            case 17:
                // Rebuilds purchased_item_collection with uuid as its only column, discarding
                // existing collections. A new join table now links collections to messages, and
                // both of its columns are indexed.
                ImageExtensions.executeStatements(db, "DROP TABLE IF EXISTS purchased_item_collection", "CREATE TABLE IF NOT EXISTS `purchased_item_collection` (`uuid` TEXT NOT NULL, PRIMARY KEY(`uuid`))", "CREATE TABLE IF NOT EXISTS `chat_message_x_purchased_item_collection` " + "(`chatMessageUuid` TEXT NOT NULL, `purchasedItemCollectionUuid` TEXT NOT NULL, PRIMARY KEY(`chatMessageUuid`, `purchasedItemCollectionUuid`), FOREIGN KEY(`chatMessageUuid`) REFERENCES `chat_message`(`uuid`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`purchasedItemCollectionUuid`) REFERENCES `purchased_item_collection`(`uuid`) ON UPDATE NO ACTION ON DELETE NO ACTION )", "CREATE  INDEX `chatMessagePurchasedItemCollectionChatMessageUuid` ON `chat_message_x_purchased_item_collection` (`chatMessageUuid`)");
                db.execSQL("CREATE  INDEX `chatMessagePurchasedItemCollectionUuid` ON `chat_message_x_purchased_item_collection` (`purchasedItemCollectionUuid`)");
                return;
            case 18:
                // Existing shows get eventType 'EVENT' and have inviteFriendsEnabled switched on
                // (1).
                db.execSQL("ALTER TABLE show ADD COLUMN eventType TEXT NOT NULL DEFAULT('EVENT')");
                db.execSQL("ALTER TABLE show ADD COLUMN inviteFriendsEnabled INTEGER NOT NULL DEFAULT(1)");
                return;
            case 19:
                // All four colour columns are nullable, so existing messages get NULL.
                ImageExtensions.executeStatements(db, "ALTER TABLE chat_message ADD COLUMN backgroundColor TEXT ", "ALTER TABLE chat_message ADD COLUMN textColor TEXT ", "ALTER TABLE preloaded_chat_message ADD COLUMN backgroundColor TEXT ", "ALTER TABLE preloaded_chat_message ADD COLUMN textColor TEXT ");
                return;
            case 20:
                db.execSQL("CREATE TABLE IF NOT EXISTS `event_type_translation` " + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventType` TEXT NOT NULL, `label` TEXT NOT NULL, `translation` TEXT NOT NULL)");
                return;
            case 21:
                // origin and uuid start as '' on every existing row. The last statement then marks
                // rows with fromUserId 0 as SHOW, and the updates below fill in whatever is still
                // empty.
                ImageExtensions.executeStatements(db, "ALTER TABLE chat_message ADD COLUMN origin TEXT NOT NULL DEFAULT('') ", "ALTER TABLE chat_message ADD COLUMN uuid TEXT NOT NULL DEFAULT('') ", "ALTER TABLE queue_item ADD COLUMN uuid TEXT NOT NULL DEFAULT('') ", "UPDATE chat_message SET origin = 'SHOW' WHERE fromUserId = 0 AND origin = ''");
                // Each update only touches rows whose origin is still '', so the first match wins.
                // A row with fromUserId 0 and toUserId 0 was already set to SHOW above and stays
                // SHOW. A row with fromUserId 5 and toUserId 5 becomes APP_USER here.
                db.execSQL("UPDATE chat_message SET origin = 'APP_USER' WHERE fromUserId = toUserId AND origin = '' ");
                // Catches the remaining positive senders, for example fromUserId 5 with toUserId
                // 9. A row with a negative fromUserId that differs from toUserId matches none of
                // the three updates and keeps origin ''.
                db.execSQL("UPDATE chat_message SET origin = 'OTHER_USER' WHERE fromUserId > 0  AND origin = '' ");
                // Each row gets a 36-character uuid made of a fixed 24-character prefix, then its
                // id left-padded with zeros to 12 characters. For id 42 the result is
                // '00000000-aa0d-494b-b750-000000000042'. Only rows whose uuid is still the empty
                // default from the ADD COLUMN above are touched.
                db.execSQL("UPDATE chat_message SET uuid = '00000000-aa0d-494b-b750-' || SUBSTR('000000000000' || id, -12, 12) WHERE uuid = '' ");
                return;
            case 22:
                // The app_user key columns are nullable and need no default, while publicId on
                // show and chat below is NOT NULL and so defaults to ''.
                ImageExtensions.executeStatements(db, "ALTER TABLE app_user ADD COLUMN publicId TEXT", "ALTER TABLE app_user ADD COLUMN privateKey TEXT", "ALTER TABLE app_user ADD COLUMN publicKey TEXT", "ALTER TABLE app_user ADD COLUMN smartAccessPublicKey TEXT");
                db.execSQL("ALTER TABLE show ADD COLUMN publicId TEXT NOT NULL DEFAULT('')");
                db.execSQL("ALTER TABLE chat ADD COLUMN publicId TEXT NOT NULL DEFAULT('')");
                return;
            case 23:
                // Adds updatedAt with default 0 before the rebuild, because the replacement schema
                // declares updatedAt NOT NULL.
                db.execSQL("ALTER TABLE chat_message ADD COLUMN updatedAt INTEGER NOT NULL DEFAULT(0)");
                // Passes the table name, its replacement CREATE statement, and the names sortOrder
                // and sortOrderTimestamp with the default clause DEFAULT(0) to the rebuild helper.
                ImageExtensions.recreateRenamingColumn(db, "chat_message", "CREATE TABLE IF NOT EXISTS `chat_message` (`sortOrder` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `chatId` INTEGER NOT NULL, `sticky` INTEGER NOT NULL, `fromUserId` INTEGER NOT NULL, `toUserId` INTEGER NOT NULL, `messageTime` INTEGER NOT NULL, `type` TEXT NOT NULL, `body` TEXT, `buttonText` TEXT, `url` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `origin` TEXT NOT NULL, `backgroundColor` TEXT, `textColor` TEXT, PRIMARY KEY(`uuid`))", "sortOrder", "DEFAULT(0)", "sortOrderTimestamp");
                return;
            case 24:
                // Rebuilds app_user without the three key columns added in step 22, keeping
                // publicId. internalAppUserId is the primary key of the new layout.
                ImageExtensions.recreateWithoutColumns(db, "app_user", "CREATE TABLE IF NOT EXISTS `app_user` (`userId` INTEGER, `nickname` TEXT, `dateOfBirth` INTEGER, `countryCode` TEXT, `phoneNumberCountryCode` TEXT, `phoneNumber` TEXT, `preferredLanguages` TEXT, `apiToken` TEXT, `firebaseToken` TEXT, `askedForCameraPermission` INTEGER, `askedForContactPermission` INTEGER, `askedForLocationPermission` INTEGER, `askedForReadExternalStoragePermission` INTEGER, `canReceivePushNotifications` TEXT NOT NULL, `canUseLocationServicesAlways` TEXT NOT NULL, `canUseLocationServicesWhenInUse` TEXT NOT NULL, `canAccessContacts` TEXT NOT NULL, `canAccessCamera` TEXT NOT NULL, `canAccessMedia` TEXT NOT NULL, `hasLocationServicesEnabled` TEXT NOT NULL, `publicId` TEXT, `internalAppUserId` INTEGER NOT NULL, PRIMARY KEY(`internalAppUserId`))", new String[]{"privateKey", "publicKey", "smartAccessPublicKey"});
                return;
            case 25:
                // Nullable, so existing preloaded messages read back NULL for infoSpaceSortOrder.
                db.execSQL("ALTER TABLE preloaded_chat_message ADD COLUMN infoSpaceSortOrder INTEGER ");
                return;
            case 26:
                // Holds per-chat type, name and value entries, each with its own auto-increment
                // id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_storage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatId` INTEGER NOT NULL, `showId` INTEGER NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL)");
                return;
            case 27:
                // Existing chats get the text '[]' in both new columns, meeting NOT NULL.
                db.execSQL("ALTER TABLE chat ADD COLUMN invitedUserIds TEXT NOT NULL DEFAULT('[]')");
                db.execSQL("ALTER TABLE chat ADD COLUMN invitedPhoneNumbers TEXT NOT NULL DEFAULT('[]')");
                return;
            case 28:
                // public_image rows are keyed by imageKey, so there is at most one row per key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `public_image` " + "(`imageKey` TEXT NOT NULL, `url` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `format` TEXT NOT NULL, PRIMARY KEY(`imageKey`))");
                return;
            default:
                // Any step outside 0 to 28 lands here. The join table's foreign key names
                // timetable before timetable exists, which SQLite allows because foreign keys are
                // only checked when rows are written, not when a table is created.
                ImageExtensions.executeStatements(db, "CREATE TABLE IF NOT EXISTS `chat_message_x_timetable` (`chatMessageUuid` TEXT NOT NULL, `timetableUuid` TEXT NOT NULL, PRIMARY KEY(`chatMessageUuid`, `timetableUuid`), FOREIGN KEY(`chatMessageUuid`) REFERENCES `chat_message`(`uuid`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`timetableUuid`) REFERENCES `timetable`(`uuid`) ON UPDATE NO ACTION ON DELETE NO ACTION )", "CREATE  INDEX `chatMessageTimetableChatMessageUuid` ON `chat_message_x_timetable` (`chatMessageUuid`)", "CREATE  INDEX `chatMessageTimetableTimetableUuid` ON `chat_message_x_timetable` (`timetableUuid`)", "CREATE TABLE IF NOT EXISTS `timetable` (`uuid` TEXT NOT NULL, `beginTimeColor` TEXT NOT NULL, `endTimeColor` TEXT NOT NULL, `nameColor` TEXT NOT NULL, `backgroundColor` TEXT NOT NULL, `separatorColor` TEXT NOT NULL, `arrowColor` TEXT NOT NULL, `countdownTimeColor` TEXT NOT NULL, `countdownNameColor` TEXT NOT NULL, `displayEndTimes` INTEGER NOT NULL, `displayDates` INTEGER NOT NULL, `hideWidgetAt` INTEGER, PRIMARY KEY(`uuid`))");
                // Time slots cascade from their timetable, so deleting a timetable removes its
                // slots. The index below covers lookups by timetableUuid.
                db.execSQL("CREATE TABLE IF NOT EXISTS `timetable_time_slot` (`uuid` TEXT NOT NULL, `timetableUuid` TEXT NOT NULL, `beginTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `countdownTo` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`timetableUuid`) REFERENCES `timetable`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE  INDEX `timetableTimeSlotTimetableUuid` ON `timetable_time_slot` (`timetableUuid`)");
                return;
        }
    }
}
