/*
 * One class with several roles, chosen by constructor. An int wraps a new CompletableTask, or for
 * 2 a wrapper holding one. A collection lets then() return a finished task with a copied list, and
 * a CompletionTarget or wrapper serves onSuccess. Each method casts value to the type its role
 * expects, so calling one on the wrong kind throws ClassCastException.
 */
package cc.evderen.downloader;

import java.util.ArrayList;
import java.util.Collection;

public class TaskResultWrapper implements TaskContinuation, SuccessListener {

    public final Object value;

    public TaskResultWrapper(int i) {
        if (i != 2) {
            this.value = new CompletableTask<>();
        } else {
            this.value = new TaskResultWrapper(0);
        }
    }

    public TaskResultWrapper(CompletionTarget completionTarget) {
        this.value = completionTarget;
    }

    public TaskResultWrapper(TaskResultWrapper taskResultWrapper) {
        this.value = taskResultWrapper;
    }

    public TaskResultWrapper(Collection collection) {
        this.value = collection;
    }

    @Override
    public Object then(TaskHandle task) {
        ArrayList arrayList = new ArrayList();
        // Copying snapshots the collection at call time.
        arrayList.addAll((Collection) this.value);
        return TaskUtils.forResult(arrayList);
    }

    public void resetResult() {
        TaskResultWrapper taskResultWrapper = (TaskResultWrapper) this.value;
        ((CompletableTask) taskResultWrapper.value).complete(null);
    }

    public boolean isDone() {
        return ((CompletableTask) this.value).isComplete();
    }

    @Override
    public void onSuccess(Object obj) {
        Void result = (Void) obj;
        ((CompletionTarget) ((TaskResultWrapper) this.value).value).listener.onComplete();
    }
}
