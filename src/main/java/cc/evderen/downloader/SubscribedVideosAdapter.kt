package cc.evderen.downloader

import androidx.recyclerview.widget.RecyclerView

/** The subscriptions page's rows: the series its view model holds, taps going to the page. */
fun SubscriptionsAdapter(fragment: SubscriptionsFragment): RecyclerView.Adapter<*> =
    VideoItemsAdapter(fragment) { fragment.viewModel.subscriptions.getData().orEmpty() }
