/*
 * A ViewModel that only holds the UserRepository it is given.
 */
package com.srxrzi.koxo

import androidx.lifecycle.ViewModel
import app.data.repository.UserRepository

class UserViewModel(val repository: UserRepository) : ViewModel()
