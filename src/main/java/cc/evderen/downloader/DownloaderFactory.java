/*
 * Supplies VideoInfoViewModel instances through the javax.inject Provider interface. It keeps nine
 * providers, and on each get() it asks every one for a value and builds a new view model from
 * them. Nothing is built when the factory is constructed, so the providers are only queried when
 * get() runs, in the order of the constructor's arguments. The context dependency arrives as a
 * WeakReference, and the view model receives that reference itself.
 */
package cc.evderen.downloader;

import android.content.Context;

import cc.evderen.usermanagement.UserManagement;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

/**
 * Factory class to create the VideoInfoViewModel with its required arguments
 */
public final class DownloaderFactory implements Provider<VideoInfoViewModel> {

    /**
     * The field names do not follow the types they supply, so match each provider to a view model
     * argument by its type parameter.
     */
    public final Provider<VideoInfoUseCases> sessionProvider;
    public final Provider<UserActionsUseCases> serviceProvider;
    public final Provider<UserManagement> userManagementProvider;
    public final Provider<DownloadItemDao> cacheProvider;
    public final Provider<AnalyticsTracker> prefsProvider;
    public final Provider<WeakReference<Context>> contextProvider;
    public final Provider<AppPreferences> networkProvider;
    public final Provider<VideoStatusDao> repositoryProvider;
    public final Provider<ApiServices> clientProvider;

    public DownloaderFactory(Provider<VideoInfoUseCases> sessionProvider,
            Provider<UserActionsUseCases> serviceProvider,
            Provider<UserManagement> userManagementProvider,
            Provider<DownloadItemDao> cacheProvider,
            Provider<AnalyticsTracker> prefsProvider,
            Provider<WeakReference<Context>> contextProvider,
            Provider<AppPreferences> networkProvider,
            Provider<VideoStatusDao> repositoryProvider,
            Provider<ApiServices> clientProvider) {
        this.sessionProvider = sessionProvider;
        this.serviceProvider = serviceProvider;
        this.userManagementProvider = userManagementProvider;
        this.cacheProvider = cacheProvider;
        this.prefsProvider = prefsProvider;
        this.contextProvider = contextProvider;
        this.networkProvider = networkProvider;
        this.repositoryProvider = repositoryProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public VideoInfoViewModel get() {
        // Every call makes a distinct view model, and the argument order must match
        // VideoInfoViewModel's constructor.
        return new VideoInfoViewModel(
                sessionProvider.get(),
                serviceProvider.get(),
                userManagementProvider.get(),
                cacheProvider.get(),
                prefsProvider.get(),
                contextProvider.get(),
                networkProvider.get(),
                repositoryProvider.get(),
                clientProvider.get()
        );
    }
}
