/*
 * Dispatches binder transactions for a bundle callback: transaction code 1 reads a Bundle from the
 * parcel and hands it on, and every other code is left unhandled by returning false.
 */
package cc.evderen.downloader;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleCallbackStub extends jd5 implements oe5 {
  public BundleCallbackStub() {
    super("com.google.android.gms.cast.internal.IBundleCallback");
  }

  @Override
  public final boolean r(int code, Parcel parcel, Parcel reply, int flags) {
    if (code != 1) {
      return false;
    } else {
      Bundle bundle = pz5.a(parcel, Bundle.CREATOR);
      // The cast only succeeds when the concrete subclass is rr6; any other subclass fails here
      // with ClassCastException.
      rr6 callback = (rr6) this;
      switch (callback.a) {
        case 0:
          callback.b.a_4.q(bundle);
          break;
        default:
          callback.b.a_4.q(bundle);
          break;
      }
      return true;
    }
  }
}
