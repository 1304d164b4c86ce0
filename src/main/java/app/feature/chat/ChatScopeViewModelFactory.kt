package app.feature.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.delegate.MapsSdkDelegate
import app.di.ChatScope
import kotlin.reflect.KClass

/**
 * Factory voor het maken van een ViewModel binnen een specifieke scope.
 *
 * De klasse van het ViewModel komt uit [parameters].
 */
class ChatScopeViewModelFactory(
    val scope: ChatScope,
    val parameters: MapsSdkDelegate,
) : ViewModelProvider.Factory {
    /**
     * Haalt een ViewModel op uit de opgegeven scope.
     *
     * @param modelClass Wordt niet gebruikt; de klasse komt uit [parameters]
     * @return Een instantie van het ViewModel uit de scope
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        scope.get(
            qualifier = null,
            parameters = null,
            clazz = parameters.viewModelClass as KClass<*>,
        ) as T
}
