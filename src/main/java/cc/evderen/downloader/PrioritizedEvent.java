/*
 * Abstract event that carries a payload, an optional integer code and an EventPriority. The static
 * factories build SimplePrioritizedEvent instances with a null code at default, very low or
 * highest priority.
 */
package cc.evderen.downloader;

public abstract class PrioritizedEvent<T> {
    public abstract T getPayload();

    public abstract Integer getCode();

    public abstract EventPriority getPriority();

    public static <T> PrioritizedEvent<T> ofDefault(T payload){
        return new SimplePrioritizedEvent<T>(null, payload, EventPriority.DEFAULT);
    }
    public static <T> PrioritizedEvent<T> ofVeryLow(T payload){
        return new SimplePrioritizedEvent<T>(null, payload, EventPriority.VERY_LOW);
    }
   public static <T> PrioritizedEvent<T> ofHighest(T payload){
        return new SimplePrioritizedEvent<T>(null, payload, EventPriority.HIGHEST);
    }
}
