/*
 * A ViewModel that only holds the MainRepository it is given.
 */
package com.srxrzi.koxo

import androidx.lifecycle.ViewModel
import app.data.repository.MainRepository

class MainViewModel(val repository: MainRepository) : ViewModel()
