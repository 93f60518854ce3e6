/*
 * Single-method interface that maps one X509 certificate to another, usable as a lambda.
 */
package cc.evderen.downloader

import java.security.cert.X509Certificate

fun interface CertificateTransformer {
    fun transform(certificate: X509Certificate): X509Certificate
}
