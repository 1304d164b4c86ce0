package app.sync

/**
 * The event settings' repository as SwitchingProvider hands it to ContactSettingsViewModel
 * (case 0): the singleton binding DependencyFactory builds as repository.ParticipantEventRepository
 * (id 8), the first repository the view models ask for.
 */
typealias EventSettingsRepository = repository.ParticipantEventRepository
