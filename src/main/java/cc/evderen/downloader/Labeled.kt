/*
 * NamedElement that also exposes a text label through getLabel.
 */
package cc.evderen.downloader

interface Labeled : NamedElement {
  fun getLabel(): String
}
