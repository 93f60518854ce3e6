/*
 * ViewCallback whose create, update and destroy callbacks all do nothing, so a subclass may
 * override just the ones it needs.
 */
package cc.evderen.downloader;

import android.view.View;

public class NoOpViewListener implements ViewCallback {
    @Override public void onViewCreated(View view) {

    }

    @Override public void onViewUpdated(View view) {

    }

    @Override public void onViewDestroyed(View view) {

    }
}
