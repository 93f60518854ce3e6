/*
 * Supplies subcomponent factories bound to one AppComponent through the generic InstanceProvider
 * interface.
 */
package cc.evderen.downloader;

/**
 * A {@link InstanceProvider} implementation which takes a {@link AppComponent} instance
 * and, when called, uses it to construct a new {@link AppComponent.SubcomponentFactory} then returns it.
 */
public class ComponentProvider implements InstanceProvider<Object> {
    public final AppComponent owner;
    public ComponentProvider (AppComponent owner) {
        this.owner = owner;
    }
    @Override public Object get () {
        // Nothing is cached: two calls return two distinct factories that share the same owner.
        return owner.new SubcomponentFactory(null);
    }
}
