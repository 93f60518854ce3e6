/*
 * Builds one dependency per call, picking it by a fixed index: get() pulls a value from the single
 * delegate provider, casts it to the constructor argument that index needs, and wraps it in a new
 * view model, repository, holder or factory. Each index therefore goes with one kind of delegate
 * value. A delegate whose get() yields a different type fails with a ClassCastException on the
 * first get(), not when the provider is built. Nothing is cached, so every get() calls the
 * delegate again and returns a fresh object.
 */
package cc.evderen.downloader;

import android.content.Context;

import cc.evderen.usermanagement.UserManagement;

import java.util.Map;

import javax.inject.Provider;

public final class SwitchingProvider implements Provider {
    /**
     * Chooses both the object get() builds and the cast applied to the delegate's value; 0 through
     * 17 have their own branches in get(), and every other value, 18 included, takes the default
     * branch there.
     */
    public final int providerIndex;

    /**
     * Declared as a provider of the view model creator map, but get() casts its value to whatever
     * the chosen index needs, so the declared type describes the delegate only for index 0.
     */
    public final Provider<Map<Class<?>, Provider<?>>> delegate;

    public SwitchingProvider(final Provider delegate, final int providerIndex) {
        // Every branch, the default included, stores the same delegate, so construction behaves
        // the same for any index; only get() depends on it.
        switch (this.providerIndex = providerIndex) {
            case 1: {
                this.delegate = delegate;
                break;
            }
            case 2: {
                this.delegate = delegate;
                break;
            }
            case 3: {
                this.delegate = delegate;
                break;
            }
            case 4: {
                this.delegate = delegate;
                break;
            }
            case 5: {
                this.delegate = delegate;
                break;
            }
            case 6: {
                this.delegate = delegate;
                break;
            }
            case 7: {
                this.delegate = delegate;
                break;
            }
            case 8: {
                this.delegate = delegate;
                break;
            }
            case 9: {
                this.delegate = delegate;
                break;
            }
            case 10: {
                this.delegate = delegate;
                break;
            }
            case 11: {
                this.delegate = delegate;
                break;
            }
            case 12: {
                this.delegate = delegate;
                break;
            }
            case 13: {
                this.delegate = delegate;
                break;
            }
            case 14: {
                this.delegate = delegate;
                break;
            }
            case 15: {
                this.delegate = delegate;
                break;
            }
            case 16: {
                this.delegate = delegate;
                break;
            }
            case 17: {
                this.delegate = delegate;
                break;
            }
            case 18: {
                this.delegate = delegate;
                break;
            }
            default: {
                this.delegate = delegate;
                break;
            }
        }
    }

    @Override
    public Object get() {
        switch (this.providerIndex) {
            case 0: {
                // Index 0 expects the delegate to yield a map from view model class to creator
                // provider, which the factory receives as it is.
                return new ViewModelFactory((Map) this.delegate.get());
            }
            case 1: {
                return new ApiServicesHolder((ApiServices) (Object) this.delegate.get());
            }
            case 2: {
                return new AppPreferences((Context) (Object) this.delegate.get());
            }
            case 3: {
                return new ContextResources((Context) (Object) this.delegate.get());
            }
            case 4: {
                return new AppConfigHolder((AppConfig) (Object) this.delegate.get());
            }
            case 5: {
                return new UserAccountViewModel((UserManagement) (Object) this.delegate.get());
            }
            case 6: {
                return new DownloadsDaoHolder((DownloadItemDao) (Object) this.delegate.get());
            }
            case 7: {
                return new DownloadItemsViewModel((DownloadItemsUseCases) (Object) this.delegate.get());
            }
            case 8: {
                // Index 8 expects a DownloadsDaoHolder, the kind of object index 6 builds, so one
                // switching provider can feed another.
                return new DownloadCollectionsViewModel((DownloadsDaoHolder) (Object) this.delegate.get());
            }
            case 9: {
                return new DownloadsRepository((DownloadsDao) (Object) this.delegate.get());
            }
            case 10: {
                return new MediaViewModel((MediaApi) (Object) this.delegate.get());
            }
            case 11: {
                return new SubscriptionsViewModel((VideoRepository) (Object) this.delegate.get());
            }
            case 12: {
                return new ProfileVideosViewModel((UserActionsUseCases) (Object) this.delegate.get());
            }
            case 13: {
                return new UserSettingsViewModel((UserManagement) (Object) this.delegate.get());
            }
            case 14: {
                return new ContentFeedViewModel((ContentRepository) (Object) this.delegate.get());
            }
            case 15: {
                return new ContentFilterViewModel((ContentRepository) (Object) this.delegate.get());
            }
            case 16: {
                return new ContentPageViewModel((ContentRepository) (Object) this.delegate.get());
            }
            case 17: {
                return new UserDetailsViewModel((UserManagement) (Object) this.delegate.get());
            }
            default: {
                // The default serves 18 and any index outside 0 to 17; for example, index 42 also
                // builds a DownloadRepository from a DownloadsDataSource.
                return new DownloadRepository((DownloadsDao) (Object) this.delegate.get());
            }
        }
    }
}
