/*
 * Declares a factory that builds a package fragment provider from a storage manager, a module,
 * class descriptor factories and filters. Its companion finds an implementation lazily through the
 * Java service loader.
 */
package cc.evderen.downloader

import java.util.ServiceLoader

interface BuiltInsLoader {
    fun create(
        storageManager: StorageManager,
        builtInsModule: ModuleDescriptor,
        classDescriptorFactories: Iterable<ClassDescriptorFactory>,
        platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        isFallback: Boolean,
    ): PackageFragmentProvider

    companion object {
        val lazyLoader =
            LazyFactory.lazy(LazyThreadSafetyMode.PUBLICATION) {
                // Takes the first implementation registered under META-INF/services, loaded with
                // this interface's own class loader. If there is none, error throws an
                // IllegalStateException with the message below.
                ServiceLoader.load(
                    BuiltInsLoader::class.java,
                    BuiltInsLoader::class.java.classLoader
                ).firstOrNull()
                    ?: error(
                        "No BuiltInsLoader implementation was found. " +
                                "Please ensure that the META-INF/services/ is not stripped from your application and " +
                                "that the Java virtual machine is not running under a security manager"
                    )
            }
    }
}
