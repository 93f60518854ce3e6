/*
 * When run, hands the settings in stateHolder to the listener of the connection that owns the
 * reader and returns -1. stateHolder.element must be an IndexedIntSet, or the cast throws.
 */
package cc.evderen.downloader

import kotlin.jvm.internal.Ref

public class DownloadCompletionTask(name: String, cancelable: Boolean, taskName: String, taskCancelable: Boolean, private final val owner: Http2Connection.ReaderRunnable, private final val stateHolder: Ref.ObjectRef<*>, flag: Boolean, settings: IndexedIntSet, longHolder: ko3, extraHolder: Ref.ObjectRef<*>) : TaskBase(taskName, taskCancelable) {
  public override final fun execute(): Long {
    // the connection that owns the reader
    val outer = this.owner.`this$0`
    outer.listener.onSettings(outer, this.stateHolder.element as IndexedIntSet)
    return -1
  }
}
