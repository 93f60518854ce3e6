/*
 * Fills the view model's sorting options with a fixed list of sort choices, each pairing a key
 * prefix with a label read from string resources.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.R
import cc.evderen.cinemana.ui.categories_fragment.SortingName

class CreateSortingNamesListContinuation(private val viewModel: CategoryDetailsViewModel) {
	suspend operator fun invoke() {
		// Assigning value replaces any earlier list. Upload date alone has an empty prefix; every
		// other prefix ends in an underscore.
		viewModel.sortingLiveData.value = listOf(
				SortingName("", viewModel.view.fetchStatusText(R.string.upload_date_txt)),
				SortingName("r_", viewModel.view.fetchStatusText(R.string.release_date_txt)),
				SortingName("en_title_", viewModel.view.fetchStatusText(R.string.english_title_txt)),
				SortingName("ar_title_", viewModel.view.fetchStatusText(R.string.arabic_title_txt)),
				SortingName("views_", viewModel.view.fetchStatusText(R.string.views_txt)),
				SortingName("rating_", viewModel.view.fetchStatusText(R.string.parental_rating)),
				SortingName("stars_", viewModel.view.fetchStatusText(R.string.imdb_rating))
		)
	}
}
