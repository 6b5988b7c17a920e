/*
 * Holds the ApiService it is given; no request is made here.
 */
package app.data.repository

import app.data.repository.remote.ApiService

class ContentRepository(val api: ApiService)
