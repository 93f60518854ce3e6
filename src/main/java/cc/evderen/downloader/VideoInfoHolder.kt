/*
 * Gives MutableLiveData a second name; both names mean one class.
 */
package cc.evderen.downloader

import androidx.lifecycle.MutableLiveData

typealias VideoInfoHolder<T> = MutableLiveData<T>
