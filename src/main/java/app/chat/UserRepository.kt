package app.chat

import app.entities.User2
import com.garnoro.close.api.facade.UserApiFacade
import dao.UserDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Groups the user DAO, image service and user API facade.
 */
class UserRepository(@JvmField val userDao: UserDao, @JvmField val imageService: ImageService, @JvmField val userApiFacade: UserApiFacade) {

    /** Fetches the users [ids] that are not stored yet (LoadUsersSuspend), in the background. */
    fun loadUsers(ids: List<Long>) {
        GlobalScope.launch(Dispatchers.IO, block = LoadUsersSuspend(ids, this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Stores a fetched user's [profile] and its picture (SaveUserProfileCoroutine), in the background. */
    fun saveUserProfile(profile: User2?) {
        profile ?: return
        GlobalScope.launch(Dispatchers.IO) { SaveUserProfileCoroutine(this@UserRepository, profile).invokeSuspend(Unit) }
    }
}
