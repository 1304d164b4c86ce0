package com.garnoro.close.sa.api.facade

/**
 * The chat SDK's smart-access API facade. The graph's provider makes it with the no-argument
 * constructor (app.di2.ApiFactory, id 6) and hands it to SmartAccessManager; the code in the build
 * calls none of its members yet.
 */
class SmartAccessApiFacade
