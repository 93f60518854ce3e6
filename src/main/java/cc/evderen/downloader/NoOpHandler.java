/*
 * Exposes one shared instance. Loading the class also builds a SpecSet with tag 1 and registers it
 * through SpecFactory.registerAndCreate. It then uses the builder that call returns to build and
 * register a second SpecSet with tag 2, each time with a fresh empty HashMap.
 */
package cc.evderen.downloader;

import java.util.HashMap;

public final class NoOpHandler implements Handler2 {

    public static final NoOpHandler INSTANCE = new NoOpHandler();

    static {
        SpecBuilder builder = new SpecBuilder(7);
        builder.tag = 1;
        SpecSet spec = builder.build();
        HashMap map = new HashMap<>();
        SpecBuilder builder2 = SpecFactory.registerAndCreate(spec, map, spec, map, 7);
        builder2.tag = 2;
        SpecSet spec2 = builder2.build();
        HashMap map2 = new HashMap<>();
        SpecRegistrar.register(spec2, map2, spec2, map2);
    }

    @Override
    public final void accept(Object message, Object sink) {
        Message source = (Message) message;
        Sink sink2 = (Sink) sink;

        throw null;
    }
}
