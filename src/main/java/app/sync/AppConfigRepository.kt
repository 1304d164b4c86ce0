package app.sync

/**
 * The app configuration's repository as SwitchingProvider hands it to EventState (case 19). No
 * code in the tree reads anything from it, so it has no members yet.
 */
class AppConfigRepository
