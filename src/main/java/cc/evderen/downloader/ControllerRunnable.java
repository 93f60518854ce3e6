/*
 * Wraps an AlertController and two panel views as a Runnable that calls
 * AlertController.manageScrollIndicators; the controller's field g is read each time run executes,
 * not when the runnable is built.
 */
package cc.evderen.downloader;

import android.view.View;

import androidx.appcompat.app.AlertController;

public class ControllerRunnable
    implements Runnable {
    public ControllerRunnable(
            final AlertController controller,
            final View buttonPanel,
            final View topPanel) {
        this.controller = controller;
        this.buttonPanel = buttonPanel;
        this.topPanel = topPanel;
    }

    @Override
    public void run() {
        AlertController.manageScrollIndicators(
                this.controller.g,
                this.buttonPanel,
                this.topPanel);
    }

    public final View buttonPanel;
    public final View topPanel;
    public final AlertController controller;
}
