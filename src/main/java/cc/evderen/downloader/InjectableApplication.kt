package cc.evderen.downloader

/**
 * An application that fills the injected members of its activities, fragments and services.
 */
interface InjectableApplication {
    fun androidInjector(): AndroidInjector<Any>
}

fun interface AndroidInjector<T> {
    fun inject(instance: T)
}
