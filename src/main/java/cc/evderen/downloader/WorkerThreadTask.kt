/*
 * TaskLoop subclass that requires implementers to expose the Thread doing its work.
 */
package cc.evderen.downloader

abstract class WorkerThreadTask: TaskLoop() {
    abstract val workerThread: Thread
}
