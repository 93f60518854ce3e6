package cc.evderen.downloader;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Both calls report their outcome through callbacks instead of return values.
 */
public interface SignInService extends IInterface {
    void signIn(SignInCallbacks callbacks, GoogleSignInOptions googleSignInOptions);

    void revokeAccess(SignInCallbacks callbacks, GoogleSignInOptions googleSignInOptions);
}
