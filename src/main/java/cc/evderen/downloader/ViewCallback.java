/*
 * Callbacks that receive a View when it is created, updated and destroyed.
 */
package cc.evderen.downloader;

import android.view.View;

public interface ViewCallback {
  void onViewCreated(View view);

  void onViewUpdated(View view);

  void onViewDestroyed(View view);
}
