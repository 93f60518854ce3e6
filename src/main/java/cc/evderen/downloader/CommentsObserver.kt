package cc.evderen.downloader

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.CommentsRules

/** The comment rules' dialog of one comments sheet, once it is shown. */
class CommentsObserver {
    var dialog: AlertDialog? = null
}

/**
 * Shows the comment rules (fragment_comments_rules with the server's rules) when they arrive, if
 * comments are enabled and no rules dialog was shown yet.
 */
class CommentsObserverBinding(
    private val observer: CommentsObserver,
    private val fragment: CommentsFragment,
) : Observer<Resource<Any>?> {
    override fun onChanged(resource: Resource<Any>?) {
        val rules = resource?.data as? CommentsRules ?: return
        if (!rules.enabled || observer.dialog != null || !fragment.isAdded) return
        val view = DataBindingUtil.inflate<FragmentCommentsRulesBinding>(fragment.layoutInflater, R.layout.fragment_comments_rules, null, false)
        observer.dialog = AlertDialog.Builder(fragment.requireContext())
            .setView(view.root)
            .setMessage(rules.rules.joinToString("\n"))
            .setPositiveButton(R.string.txt_ok, null)
            .show()
    }
}
