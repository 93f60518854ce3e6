/*
 * Its consume method runs the RunAction it is given as an argument. Any Throwable, checked or not,
 * is passed to ExceptionWrapper.wrap, and whatever that returns is thrown.
 */
package cc.evderen.downloader;

public final class RunnableAdapter
        extends ReferenceHolder {
    public RunnableAdapter(RunAction action) {
        super(action);
    }

    @Override
    public void consume(Object value) {
        RunAction action = (RunAction) value;
        try {
            // The action comes from consume's argument, not from the one given to the constructor.
            action.run();
        } catch (Throwable th) {
            throw ExceptionWrapper.wrap(th);
        }
    }
}
