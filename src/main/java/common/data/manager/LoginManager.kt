package common.data.manager

import app.charging.cache.SpUtil

object LoginManager {

    /** Stores whether a user is signed in. */
    fun setLoginState(loggedIn: Boolean) = SpUtil.put("login_state", loggedIn)
}
