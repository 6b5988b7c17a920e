/*
 * Keeps the given ApiService as api; it makes no calls itself.
 */
package app.data.repository

import app.data.repository.remote.ApiService

class MainRepository(val api: ApiService)
