/*
 * Handles confirmation of a collection-name dialog. A non-blank entry is stored in the shared
 * holder, and a coroutine is launched in the fragment's lifecycle scope to create the collection
 * for the download item.
 */
package cc.evderen.downloader;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CollectionNameDialogListener implements DialogInterface.OnClickListener {

    public final EditText input;
    public final DisposableHolder collectionName;
    public final DownloadItemsFragment owner;
    public final CinemanaDownloadItem downloadItem;

    public CollectionNameDialogListener(EditText input, DisposableHolder collectionName, DownloadItemsFragment owner, CinemanaDownloadItem downloadItem) {
        this.input = input;
        this.collectionName = collectionName;
        this.owner = owner;
        this.downloadItem = downloadItem;
    }

    @Override
    public final void onClick(DialogInterface di, int n) {
    	EditText input = this.input;
        DisposableHolder collectionName = this.collectionName;
        DownloadItemsFragment owner = this.owner;
        CinemanaDownloadItem cinemanaDownloadItem = downloadItem;
        int marker = DownloadItemsFragment.staticMarker;
        // When the check fails nothing happens: no coroutine starts and the holder keeps its
        // previous value.
        if (!StringUtils.isBlank(input.getText().toString())) {
            collectionName.value = input.getText().toString();
            // The coroutine receives the same holder, so it reads the name just stored there.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NewCollectionCoroutine(owner, cinemanaDownloadItem, collectionName, null));
        }
    }
}
