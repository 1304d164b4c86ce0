/*
 * Each function here does nothing but assign one field of the given controller, so the three calls
 * are independent and may run in any order. Calling one again replaces the value the field held
 * before.
 */
package com.garvizo.close.channel.sdk

import app.chat.AppUserService
import app.chat.EventTypeTranslationSynchronizer
import service.CloseChannelService

/**
 * Sets CloseChannelController's injected fields, as Dagger's generated members injector does.
 */
object CloseChannelController_MembersInjector {
    @JvmStatic
    fun injectAppUserService(instance: CloseChannelController, appUserService: AppUserService) {
        instance.appUserService = appUserService
    }

    @JvmStatic
    fun injectEventTypeService(instance: CloseChannelController, eventTypeService: EventTypeTranslationSynchronizer) {
        instance.eventTypeService = eventTypeService
    }

    @JvmStatic
    fun injectCloseChannelService(instance: CloseChannelController, closeChannelService: CloseChannelService) {
        instance.closeChannelService = closeChannelService
    }
}
