package config

/**
 * The chat message service's sync callback (ChatMessageService.syncCallback); the graph's provider
 * makes one with the no-argument constructor (app.di2.ApiFactory, id 2). No member of it is
 * called in the code.
 */
class RemoteConfig
