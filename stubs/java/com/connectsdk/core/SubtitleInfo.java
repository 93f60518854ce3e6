// Stand-in for the Connect SDK (DLNA casting): not served by the registry; only the members this
// app calls. A subtitle track sent along with a media item.
package com.connectsdk.core;

public class SubtitleInfo {

    private final String url;
    private final String mimeType;
    private final String language;
    private final String label;

    private SubtitleInfo(Builder builder) {
        url = builder.url;
        mimeType = builder.mimeType;
        language = builder.language;
        label = builder.label;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private final String url;
        private String mimeType;
        private String language;
        private String label;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public SubtitleInfo build() {
            return new SubtitleInfo(this);
        }
    }
}
