package app.sync

/**
 * The app configuration's repository as SwitchingProvider hands it to EventState (case 19): the
 * singleton binding DependencyFactory builds as repository.SyncRepository (id 59, from the sync
 * API and the config). It is the first new binding case 19 asks for, before settingsRepository
 * (id 61).
 */
typealias AppConfigRepository = repository.SyncRepository
