/*
 * Declares a read-only annotations property that implementing types must supply.
 */
package cc.evderen.downloader

interface Annotated {

    val annotations: AnnotationSet
}
