package cc.evderen.downloader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

typealias ValueLiveData<T> = MutableLiveData<T>

/** The view model's own coroutine scope, cancelled when it is cleared. */
fun ViewModel.viewModelScopeOf(): CoroutineScope = viewModelScope
