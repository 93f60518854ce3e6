/*
 * Turns a ModuleRequest into a ModuleHolder, using the context from the shared ContextProvider to
 * choose between ModuleLoader and LegacyModuleLoader.
 */
package cc.evderen.downloader;

import android.content.Context;

public final class DynamicModuleFactory extends ComputeCache {
    public final ContextProvider contextProvider;

    public DynamicModuleFactory(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object compute(Object moduleRequest) {
        ModuleRequest request = (ModuleRequest) moduleRequest;
        Context context = contextProvider.getContext();
        ModuleLoaderApi loader;
        // ModuleLoader is chosen when it reports itself available or, failing that, when the APK
        // version is at least 204490000; getApkVersion runs only in the second case.
        if (ModuleLoader.isAvailable(context) || ModuleVersionSource.INSTANCE.getApkVersion(context) >= 204490000) {
            loader = new ModuleLoader(context, request);
        } else {
            loader = new LegacyModuleLoader(context, request);
        }

        return new ModuleHolder(contextProvider, request, loader);
    }
}
