/*
 * What AppModuleInitializer registers: the config that takes each application-bound handler, and
 * the handlers, each bound to the application. Nothing else uses them.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.CinemanaApplication

/** Takes one handler of each kind. */
interface CallbackConfig {
    fun setOnReady(handler: ReadyHandler)
    fun setFetcher(task: FetchTask)
    fun setOnSuccess(handler: SuccessHandler)
    fun setOnFailure(handler: FailureHandler)
    fun setOnCancel(handler: CancelHandler)
    fun setLoader(task: LoadTask)
    fun setOnProgress(handler: ProgressHandler)
    fun setOnFinish(handler: FinishHandler)
}

class ReadyHandler(val application: CinemanaApplication)
class FetchTask(val application: CinemanaApplication, val argument: Any?)
class SuccessHandler(val application: CinemanaApplication)
class FailureHandler(val application: CinemanaApplication)
class CancelHandler(val application: CinemanaApplication)
class LoadTask(val application: CinemanaApplication, val argument: Any?)
class ProgressHandler(val application: CinemanaApplication)
class FinishHandler(val application: CinemanaApplication)
