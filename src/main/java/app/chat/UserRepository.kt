package app.chat

import com.garnoro.close.api.facade.UserApiFacade
import dao.UserDao

/**
 * Groups the user DAO, image service and user API facade.
 */
class UserRepository(val userDao: UserDao, val imageService: ImageService, val userApiFacade: UserApiFacade)
