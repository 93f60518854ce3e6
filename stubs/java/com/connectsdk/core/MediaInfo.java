// Stand-in for the Connect SDK (DLNA casting): not served by the registry; only the members this
// app calls. The media item (stream URL, type, metadata) sent to a device.
package com.connectsdk.core;

/**
 * A builder fills this immutable item; the mime type, description and icon are stored but have no
 * getters in this stub, whereas the Connect SDK class offers getMimeType and getDescription.
 */
public class MediaInfo {

    private final String url;
    private final String mimeType;
    private final String title;
    private final String description;
    private final String icon;
    private final SubtitleInfo subtitleInfo;

    private MediaInfo(Builder builder) {
        url = builder.url;
        mimeType = builder.mimeType;
        title = builder.title;
        description = builder.description;
        icon = builder.icon;
        subtitleInfo = builder.subtitleInfo;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public SubtitleInfo getSubtitleInfo() {
        return subtitleInfo;
    }

    public static class Builder {
        private final String url;
        private final String mimeType;
        private String title;
        private String description;
        private String icon;
        private SubtitleInfo subtitleInfo;

        public Builder(String url, String mimeType) {
            this.url = url;
            this.mimeType = mimeType;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder setSubtitleInfo(SubtitleInfo subtitleInfo) {
            this.subtitleInfo = subtitleInfo;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(this);
        }
    }
}
