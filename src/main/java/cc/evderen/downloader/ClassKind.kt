/*
 * Kinds of class declaration, with a check that groups objects with enum entries.
 */
package cc.evderen.downloader

enum class ClassKind {
  CLASS,
  INTERFACE,
  ENUM_CLASS,
  ENUM_ENTRY,
  ANNOTATION_CLASS,
  OBJECT;

  val isObjectOrEnumEntry
    get() = this == OBJECT || this == ENUM_ENTRY
}
