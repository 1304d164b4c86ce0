package authservice

import app.data.auth.AuthApi

/**
 * The SportID account service as resolved from Koin; TokenAuthenticator reaches the auth
 * endpoints through api.
 */
class AuthService(val api: AuthApi)
