/*
 * Holds a request code, an Account, a scope count and a GoogleSignInAccount, and writes them into
 * a Parcel; CREATOR, an AccountSignInRequestCreator, rebuilds instances from a parcel. The
 * three-argument constructor fixes the request code at 2. writeToParcel emits the four values as
 * numbered fields 1 to 4 inside one object header, so the reading side must expect the same field
 * numbers.
 */
package cc.evderen.downloader;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountSignInRequest extends ParcelableBase {

    public static final Parcelable.Creator<AccountSignInRequest> CREATOR =
            new AccountSignInRequestCreator();
    public final int requestCode;
    public final Account account;
    public final int scopeCount;
    public final GoogleSignInAccount signInAccount;

    public AccountSignInRequest(int requestCode, Account account, int scopeCount,
                                GoogleSignInAccount googleSignInAccount) {
        this.requestCode = requestCode;
        this.account = account;
        this.scopeCount = scopeCount;
        this.signInAccount = googleSignInAccount;
    }

    public AccountSignInRequest(Account account, int scopeCount,
                                GoogleSignInAccount googleSignInAccount) {
        this(2, account, scopeCount, googleSignInAccount);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        int code = requestCode;
        // Each int field is written as a header carrying its field number and a size of 4 bytes,
        // followed by the raw int.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(code);
        ParcelWriter.writeParcelable(parcel, 2, account, flags, false);
        int scope = scopeCount;
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(scope);
        ParcelWriter.writeParcelable(parcel, 4, signInAccount, flags, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
