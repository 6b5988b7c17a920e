/*
 * Declares the Koin dependency graph: dataModule holds one ApiService instance shared by the three
 * repositories, and sharedModule builds each view model from its repository.
 */
@file:JvmName("AppModules")

package app.di.module

import app.data.repository.ContentRepository
import app.data.repository.MainRepository
import app.data.repository.UserRepository
import app.data.repository.remote.ApiService
import com.srxrzi.koxo.ContentViewModel
import com.srxrzi.koxo.MainViewModel
import com.srxrzi.koxo.UserViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val sharedModule = module {
    // Each get resolves from the loaded container when the view model is created, so the
    // repository must come from a loaded module such as dataModule.
    viewModel { ContentViewModel(get<ContentRepository>()) }

    viewModel { UserViewModel(get<UserRepository>()) }

    viewModel { MainViewModel(get<MainRepository>()) }
}

val dataModule = module {
    single { ApiService() }

    single { ContentRepository(get<ApiService>()) }

    single { UserRepository(get<ApiService>()) }

    single { MainRepository(get<ApiService>()) }
}

/**
 * Both modules must be loaded together; their order in this list does not matter.
 */
val modules = listOf(
    sharedModule,
    dataModule
)
