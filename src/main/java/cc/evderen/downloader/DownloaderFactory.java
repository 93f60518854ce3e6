package cc.evderen.downloader;

import android.content.Context;

import cc.evderen.usermanagement.UserManagement;

import java.lang.ref.WeakReference;

/**
 * Factory class to create the VideoInfoViewModel with its required arguments
 */
public final class DownloaderFactory implements oj3 {

    public final oj3<VideoInfoUseCases> sessionProvider;
    public final oj3<UserActionsUseCases> serviceProvider;
    public final oj3<UserManagement> userManagementProvider;
    public final oj3<DownloadItemDao> cacheProvider;
    public final oj3<AnalyticsTracker> prefsProvider;
    public final oj3<WeakReference<Context>> contextProvider;
    public final oj3<AppPreferences> networkProvider;
    public final oj3<Repository> repositoryProvider;
    public final oj3<ApiClient> clientProvider;

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public DownloaderFactory(oj3<VideoInfoUseCases> sessionProvider,
            oj3<UserActionsUseCases> serviceProvider,
            oj3<UserManagement> userManagementProvider,
            oj3<DownloadItemDao> cacheProvider,
            oj3<AnalyticsTracker> prefsProvider,
            oj3<WeakReference<Context>> contextProvider,
            oj3<AppPreferences> networkProvider,
            oj3<Repository> repositoryProvider,
            oj3<ApiClient> clientProvider) {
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

    /**
     * Each call builds a new VideoInfoViewModel and takes a value from every provider. Arguments
     * are passed by position, so this order must match that constructor's parameters, whatever the
     * field names say.
     */
    @Override
    public Object get() {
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
