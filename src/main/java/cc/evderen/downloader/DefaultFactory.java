/*
 * Stateless InstanceFactory with no members of its own, shared through INSTANCE.
 */
package cc.evderen.downloader;

public final class DefaultFactory implements InstanceFactory {
 public static final InstanceFactory INSTANCE = new DefaultFactory();
}
