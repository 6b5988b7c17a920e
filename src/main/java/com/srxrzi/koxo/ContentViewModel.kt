/*
 * A ViewModel that only holds the ContentRepository it is given.
 */
package com.srxrzi.koxo

import androidx.lifecycle.ViewModel
import app.data.repository.ContentRepository

class ContentViewModel(val repository: ContentRepository) : ViewModel()
