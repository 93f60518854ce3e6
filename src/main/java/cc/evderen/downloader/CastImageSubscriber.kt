/*
 * Fresco bitmap subscriber that holds a DLNAControllerService; its result and failure callbacks
 * both return without acting on the bitmap or the error.
 */
package cc.evderen.downloader

import android.graphics.Bitmap
import cc.evderen.cinemana.helpers.casting.DLNAControllerService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage

class CastImageSubscriber(
    @JvmField val service: DLNAControllerService
) :
    BaseBitmapDataSubscriber() {


    override fun onNewResultImpl(bitmap: Bitmap?) {}

    override fun onFailureImpl(
        dataSource: DataSource<CloseableReference<CloseableImage>>
    ) {
       //do nothing
    }
}
