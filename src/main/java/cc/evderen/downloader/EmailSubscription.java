/*
 * n1 subclass that passes TextUtils2.join of "email" and the label to its superclass; j returns a
 * new disabled instance.
 */
package cc.evderen.downloader;

import com.onesignal.n1;

public class EmailSubscription extends n1 {

    public EmailSubscription(String label, boolean enabled) {

        super(TextUtils2.join("email", label), enabled);
    }

    @Override
    public n1 j(String label) {

        return new EmailSubscription(label, false);
    }

    @Override
    public void a() {

    }
}
