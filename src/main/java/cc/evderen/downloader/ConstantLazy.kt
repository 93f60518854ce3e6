/*
 * Lazy value set at construction, so it always reports itself initialized.
 */
package cc.evderen.downloader

import java.io.Serializable

class ConstantLazy<out T>(override val value: T) : Lazy<T>, Serializable {
  override fun isInitialized(): Boolean = true

  override fun toString(): String = value.toString()
}
