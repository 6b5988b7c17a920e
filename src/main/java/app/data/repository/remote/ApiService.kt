package app.data.repository.remote

/** The remote source that the repositories share. */
class ApiService
