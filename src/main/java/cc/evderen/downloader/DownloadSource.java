/*
 * Mutable holder for one download source's name, URL, content type and priority.
 */
package cc.evderen.downloader;

import java.net.URL;

public class DownloadSource {
    public String name;
    public URL url;
    public String contentType;
    /**
     * Boxed, so it stays null unless assigned directly; no constructor sets it.
     */
    public Integer priority;
    public DownloadSource(){

    }

    public DownloadSource(String name, URL url){
        this.name = name;
        this.url = url;
    }

    public DownloadSource(String name, String contentType, URL url){
        this.name = name;
        this.url = url;
        this.contentType = contentType;
    }
}
