/*
 * Shows the notifications page. The fragment observes the view model's notifications LiveData,
 * builds a list adapter from each result and shows the empty line only for an EMPTY status. The
 * nested adapter binds one notification's title and body to each row.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.user.NotificationsList

/**
 * The notifications page (destination 4104, fragment_notifications): one row a notification (title
 * and text), or a line saying there are none.
 */
class NotificationsFragment : BaseFragment2<FragmentNotificationsBinding, NotificationsViewModel>(R.layout.fragment_notifications) {
    /**
     * Tells the base fragment which view model class to create.
     */
    override val viewModelClass: Class<NotificationsViewModel> = NotificationsViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(true, getString(R.string.notifications_txt))
        val list = view.findViewById<RecyclerView>(R.id.notifications_list)
        val empty = view.findViewById<TextView>(R.id.notifications_empty)
        // The observer is tied to the view's lifecycle and stops when the view is destroyed. Each
        // result gets a new adapter over the whole list.
        viewModel.notifications.observe(viewLifecycleOwner) { resource ->
            val items = resource.data?.data.orEmpty()
            list.adapter = NotificationsAdapter(items)
            // Only EMPTY shows the line; an error shows neither rows nor the line.
            empty.visibility = if (resource.status == Resource.Status.EMPTY) View.VISIBLE else View.GONE
        }
        // The request is made only while no result exists, so a recreated view reuses the view
        // model's last result.
        if (viewModel.notifications.value == null) viewModel.load()
    }

    class NotificationsAdapter(private val items: List<NotificationsList.Notification>) :
        RecyclerView.Adapter<NotificationsAdapter.Holder>() {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.notification_title)
            val body: TextView = view.findViewById(R.id.notification_body)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.title.text = items[position].title
            holder.body.text = items[position].body
        }

        override fun getItemCount() = items.size
    }
}
