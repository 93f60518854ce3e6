/*
 * Declares a view model that adds no state or behaviour to BaseViewModel.
 */
package cc.evderen.downloader

class PlaceholderViewModel: BaseViewModel<Any>()
