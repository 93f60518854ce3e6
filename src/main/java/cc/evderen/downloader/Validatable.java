/*
 * Contract for objects that can report whether their current state is valid.
 */
package cc.evderen.downloader;

public interface Validatable {
    boolean isValid();
}
