package cc.evderen.downloader

/** The home page's view model, under the name the settings sync and the progress recheck use. */
typealias HomePageViewModel = HomeViewModel
