/*
 * Runnable with two jobs picked by kind. Kind 0 fades out a player controller view; kind 1 marks
 * an item controller's state as successful and reloads its view.
 */
package cc.evderen.downloader;

import cc.evderen.cinemana.player.CinemanaPlayerControllerView;
import io.reactivex.disposables.Disposable;

public final class ViewActionTask implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CinemanaPlayerControllerView controllerView = (CinemanaPlayerControllerView) this.target;
                // Fades to transparent over 200 ms and then runs a ControllerHideAction. The hide
                // timer is disposed at once, without waiting for the fade to end.
                controllerView.animate().alpha(0.0f).setDuration(200L).withEndAction(new ControllerHideAction(controllerView, 3)).start();
                Disposable hideTimer = controllerView.getHideTimer();
                if (hideTimer != null) {
                    hideTimer.dispose();
                    return;
                }
                return;
            default:
                // Posts success on the controller's state and then reloads its view, which must be
                // a ContentView.
                BaseController controller = (ItemController) this.target;
                ResourceUtilsKt.postSuccessStatus(controller.state);
                ((ContentView) controller.getView()).reload();
                return;
        }
    }

    public ViewActionTask(CinemanaPlayerControllerView controllerView) {
        this.kind = 0;
        this.target = controllerView;
    }

    public ViewActionTask(ItemController controller) {
        this.kind = 1;
        this.target = controller;
    }
}
