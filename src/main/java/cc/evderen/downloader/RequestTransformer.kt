/*
 * Base for steps that turn one XmlBuilder into the next.
 */
package cc.evderen.downloader

public abstract class RequestTransformer {

    public abstract fun transform(builder: XmlBuilder): XmlBuilder
}
