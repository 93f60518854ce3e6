/*
 * Creates a named download collection, stores it, and returns it with its assigned position.
 */
package cc.evderen.downloader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class CreateCollectionCoroutine(public val name: String, public val repository: DownloadItemsUseCases) {
    public suspend fun invokeSuspend(): DownloadCollection {
        var createCollection: DownloadCollection = DownloadCollection(name = name)

        // The insert runs on the IO dispatcher. Its result becomes the position on the same object
        // that is returned.
        createCollection.position = withContext(Dispatchers.IO) {
            repository.insertCollection(createCollection)
        }

        return createCollection
    }
}
