/*
 * Acts as a function on a CallbackConfig that installs eight new application-bound handlers and
 * tasks into it. It is itself a (CallbackConfig) -> Unit, so it can be passed wherever a
 * configuration block is expected. Each call creates fresh instances.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.CinemanaApplication

class AppModuleInitializer(@JvmField val application: CinemanaApplication) : (CallbackConfig) -> Unit {

    override fun invoke(config: CallbackConfig) {
        config.setOnReady(ReadyHandler(application))
        config.setFetcher(FetchTask(application, null))
        config.setOnSuccess(SuccessHandler(application))
        config.setOnFailure(FailureHandler(application))
        config.setOnCancel(CancelHandler(application))
        config.setLoader(LoadTask(application, null))
        config.setOnProgress(ProgressHandler(application))
        config.setOnFinish(FinishHandler(application))
    }
}
