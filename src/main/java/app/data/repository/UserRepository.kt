/*
 * Stores the ApiService passed in; nothing here calls it.
 */
package app.data.repository

import app.data.repository.remote.ApiService

class UserRepository(val api: ApiService)
