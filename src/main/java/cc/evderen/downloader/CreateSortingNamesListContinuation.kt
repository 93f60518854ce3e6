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
		viewModel.sortingOptions.value = listOf(
				SortingName("", viewModel.downloadStatusView().fetchStatusText(R.string.upload_date_txt)),
				SortingName("r_", viewModel.downloadStatusView().fetchStatusText(R.string.release_date_txt)),
				SortingName("en_title_", viewModel.downloadStatusView().fetchStatusText(R.string.english_title_txt)),
				SortingName("ar_title_", viewModel.downloadStatusView().fetchStatusText(R.string.arabic_title_txt)),
				SortingName("views_", viewModel.downloadStatusView().fetchStatusText(R.string.views_txt)),
				SortingName("rating_", viewModel.downloadStatusView().fetchStatusText(R.string.parental_rating)),
				SortingName("stars_", viewModel.downloadStatusView().fetchStatusText(R.string.imdb_rating))
		)
	}
}
