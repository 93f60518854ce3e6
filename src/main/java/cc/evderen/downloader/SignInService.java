/*
 * Binder interface with two calls, signIn and revokeAccess, each taking a zbr callback object and
 * the GoogleSignInOptions to use.
 */
package cc.evderen.downloader;

import com.google.android.gms.auth.api.signin.internal.zbr;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public interface SignInService extends IInterface {
    void signIn(zbr callbacks, GoogleSignInOptions googleSignInOptions);

    void revokeAccess(zbr callbacks, GoogleSignInOptions googleSignInOptions);
}
