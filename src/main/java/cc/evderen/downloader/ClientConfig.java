/*
 * Value snapshot of a builder's six configuration fields, compared and hashed by content. equals
 * and hashCode use the same fields and the same null-tolerant rule, so configs that are equal also
 * hash alike.
 */
package cc.evderen.downloader;

import java.util.Arrays;

public final class ClientConfig
{
    public final CredentialsConfig credentials;
    public final Boolean enabled;
    public final ConfigList<EventConfig> events;
    public final MobileCoreConfig mobileCore;
    public final ConfigList<ReportConfig> reports;
    public final SessionSettings sessionConfig;
    
    public ClientConfig(final ClientConfigBuilder builder) {
        // The builder's values are read once here, so later builder changes do not reach this
        // object, but the objects those values refer to are shared with the builder.
        this.credentials = (CredentialsConfig)builder.credentials;
        this.enabled = (Boolean)builder.enabled;
        this.mobileCore = (MobileCoreConfig)builder.mobileCore;
        this.sessionConfig = (SessionSettings)builder.sessionConfig;
        this.events = (ConfigList<EventConfig>)builder.events;
        this.reports = (ConfigList<ReportConfig>)builder.reports;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ClientConfig)) {
            return false;
        }
        final ClientConfig clientConfig = (ClientConfig)o;
        // Each field is compared with ObjectsUtil.equal, so two nulls match; the fixed
        // null-to-null term is always true.
        return ObjectsUtil.equal(this.credentials, clientConfig.credentials) && ObjectsUtil.equal((Object)null, (Object)null) && ObjectsUtil.equal(this.enabled, clientConfig.enabled) && ObjectsUtil.equal(this.mobileCore, clientConfig.mobileCore) && ObjectsUtil.equal(this.sessionConfig, clientConfig.sessionConfig) && ObjectsUtil.equal(this.events, clientConfig.events) && ObjectsUtil.equal(this.reports, clientConfig.reports);
    }
    
    @Override
    public final int hashCode() {
        // The null in the second slot adds the same amount to every hash, in step with the fixed
        // term in equals.
        return Arrays.hashCode(new Object[] { this.credentials, null, this.enabled, this.mobileCore, this.sessionConfig, this.events, this.reports });
    }
}
