package cc.evderen.downloader

/** The category details screen and its movies/series pages share CategoriesViewModel. */
typealias CategoryDetailsViewModel = CategoriesViewModel

typealias CategoryViewModel = CategoriesViewModel
