/*
 * Message kinds whose toString gives their lowercase value, such as iam.
 */
package cc.evderen.downloader

enum class MessageType(val value: String) {
  IAM("iam"),
  NOTIFICATION("notification");

  override fun toString(): String {
    return this.value
  }

}
