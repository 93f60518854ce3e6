/*
 * Empty generic class that carries only its two type parameters and holds no state.
 */
package cc.evderen.downloader;

public final class ContainingTypeHolder<ContainingType extends ContainingMessage, Type>  {

}
