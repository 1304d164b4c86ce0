/*
 * Makes the stored event type translations match an incoming list, keyed by event type id and
 * locale. New keys are inserted, and keys present on both sides are updated when the records
 * differ. Stored keys missing from the list are deleted.
 */
package app.chat

import com.garnoro.close.model.transfer.EventTypeTranslationKey
import dao.EventTypeDao
import entity.EventTypeTranslation

class EventTypeTranslationSynchronizer(val eventTypeDao: EventTypeDao) {

    fun syncEventTypeTranslations(newEventTypeTranslations: List<EventTypeTranslation>) {
        var changed = false

        // If two incoming records share a key, associateBy keeps the later one, so only that one
        // is written.
        val newEventTypeTranslationsMap = newEventTypeTranslations.associateBy {
            EventTypeTranslationKey(
                eventTypeId = it.eventTypeId,
                locale = it.locale
            )
        }

        val oldEventTypeTranslations = eventTypeDao.allEventTypeTranslations
        val oldEventTypeTranslationsMap = oldEventTypeTranslations.associateBy {
            EventTypeTranslationKey(
                eventTypeId = it.eventTypeId,
                locale = it.locale
            )
        }.toMutableMap()

        // process new event type translations
        newEventTypeTranslationsMap.forEach {
            val newEventTypeTranslation = it.value
            val existingEventTypeTranslation = oldEventTypeTranslationsMap[it.key]
            if (existingEventTypeTranslation != null) {
                // Removing matched keys leaves in this map exactly the stored records with no
                // incoming counterpart, which the loop below deletes.
                oldEventTypeTranslationsMap.remove(it.key)
                // The comparison uses the records' equals. When they differ, the update writes the
                // incoming record but keeps the stored translation text.
                if (newEventTypeTranslation != existingEventTypeTranslation) {
                    newEventTypeTranslation.translation = existingEventTypeTranslation.translation
                    changed = true
                    eventTypeDao.updateEventTypeTranslation(newEventTypeTranslation)
                }
            } else {
                changed = true
                eventTypeDao.insertEventTypeTranslation(newEventTypeTranslation)
            }
        }
        // delete all event type translations that are still in there
        if (oldEventTypeTranslationsMap.isNotEmpty()) {
            // Runs after all inserts and updates, with one delete call per leftover record.
            oldEventTypeTranslationsMap.values.forEach {
                changed = true
                eventTypeDao.deleteEventTypeTranslation(it)
            }
        }

        if (changed) {
            // map of the new translations' names by key; it is not used further
            val newEventTypeTranslations = newEventTypeTranslations.associateBy(
                { key ->
                    EventTypeTranslationKey(
                        eventTypeId = key.eventTypeId,
                        locale = key.locale
                    )
                },
                { value ->
                    value.name
                }
            )
        }
    }
}
