/*
 * Resolves three view models from Koin's global container, which must already be started, and
 * checks that each repository holds the same ApiService instance the container returns.
 */
package app.di.module

import app.data.repository.remote.ApiService
import com.srxrzi.koxo.ContentViewModel
import com.srxrzi.koxo.MainViewModel
import com.srxrzi.koxo.UserViewModel
import org.junit.Assert.assertSame
import org.junit.Test
import org.koin.core.context.GlobalContext
import testsupport.RoboTest

class AppModulesTest : RoboTest() {

    @Test
    fun viewModelsResolveWithRepositoriesSharingOneApiService() {
        val koin = GlobalContext.get()
        val api = koin.get<ApiService>()
        assertSame(api, koin.get<ContentViewModel>().repository.api)
        assertSame(api, koin.get<UserViewModel>().repository.api)
        assertSame(api, koin.get<MainViewModel>().repository.api)
    }
}
