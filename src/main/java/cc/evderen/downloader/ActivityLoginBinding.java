/*
 * Binds a login screen: it pulls views out of the inflated layout, keeps a bit mask of what needs
 * rebinding, and pushes the view model's username, password and loading LiveData into the views.
 * setVariable handles the two variables and onFieldChange the three observed LiveData values; each
 * sets a dirty bit, and executeBindings later clears the mask and updates only the views whose
 * bits are set. Five IndexedClickListener objects carry ids 1 to 5, which onItemClick routes
 * to the listener or the view model.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ActivityLoginBinding extends ActivityLoginBindingBase implements IndexedClickListener.OnItemClickListener {
    /**
     * Maps view ids that carry no binding expression to their slots in the 15-entry bindings
     * array, here slots 11 to 14.
     */
    public static final SparseIntArray idToIndexMap;
    /**
     * Bits 1, 2 and 4 mean the username, isLoading and password LiveData changed; 8 means listener
     * was set, 16 means viewModel was set, and 32 means a full rebind. The field starts at -1, but
     * invalidateAll in the constructor replaces it with 32.
     */
    public long dirtyFlags = -1;
    public final View.OnClickListener facebookListener;
    public final View.OnClickListener forgotPasswordListener;
    public final View.OnClickListener googleListener;
    public final View.OnClickListener joinListener;
    public final View.OnClickListener loginListener;
    public final TextInputEditText passwordInput;
    public final TextInputEditText usernameInput;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idToIndexMap = sparseIntArray;
        sparseIntArray.put(cc.evderen.cinemana.R.id.appCompatImageView2, 11);
        sparseIntArray.put(cc.evderen.cinemana.R.id.login_username_input, 12);
        sparseIntArray.put(cc.evderen.cinemana.R.id.login_password_input, 13);
        sparseIntArray.put(cc.evderen.cinemana.R.id.login_toolbar_layout, 14);
    }

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View view) {
        // Collects the layout's views into a 15-slot array, guided by idToIndexMap, before the
        // private constructor reads them by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, null, idToIndexMap));
    }

    private ActivityLoginBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 passed up is the count of observable local fields, matching ids 0 to 2 used by
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, view, 3, (AppCompatImageView) bindings[11], (MaterialButton) bindings[4], (TextView) bindings[8], (MaterialButton) bindings[6], (TextView) bindings[3], (MaterialButton) bindings[7], (MaterialButton) bindings[9], (TextView) bindings[5], (TextInputLayout) bindings[13], (Toolbar) bindings[14], (TextInputLayout) bindings[12], (ProgressBar) bindings[10]);
        // Clearing the tags removes the layout's binding markers from the views this binding now
        // owns.
        this.loginButton.setTag(null);
        this.noAccountText.setTag(null);
        this.facebookButton.setTag(null);
        this.forgotPasswordText.setTag(null);
        this.googleButton.setTag(null);
        this.joinButton.setTag(null);
        this.orText.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        TextInputEditText textInputEditText = (TextInputEditText) bindings[1];
        this.usernameInput = textInputEditText;
        textInputEditText.setTag(null);
        TextInputEditText textInputEditText2 = (TextInputEditText) bindings[2];
        this.passwordInput = textInputEditText2;
        textInputEditText2.setTag(null);
        this.progressBar.setTag(null);
        // Storing the binding on the root view lets it be looked up from that view later.
        view.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        // The int given to each IndexedClickListener is the id later passed to onItemClick: 1
        // forgot password, 2 login, 3 facebookButton, 4 googleButton, 5 join.
        this.googleListener = new IndexedClickListener(this, 4);
        this.loginListener = new IndexedClickListener(this, 2);
        this.joinListener = new IndexedClickListener(this, 5);
        this.facebookListener = new IndexedClickListener(this, 3);
        this.forgotPasswordListener = new IndexedClickListener(this, 1);
        // Leaves only bit 32 set and schedules the first executeBindings, which then updates every
        // view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Variable id 16 stores the listener and sets bit 8; id 38 stores the view model and sets
        // bit 16. Any other id returns false, so the caller knows the value was not taken.
        if (16 == i) {
            listener = (LoginNavigator) obj;
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            notifyPropertyChanged(16);
            requestRebind();
            return true;
        }
        if (38 != i) {
            return false;
        }
        viewModel = (LoginViewModel) obj;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(38);
        requestRebind();
        return true;
    }

    @Override
    public final void onItemClick(int i, View view) {
        // If the listener or view model that a click needs is null at click time, the click does
        // nothing. Login (2) calls the view model directly, ids 3 and 4 go through the view
        // model's navigator, and forgot password (1) and join (5) go to the listener variable.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i == 5) {
                            LoginNavigator loginNavigator = listener;
                            if (loginNavigator != null) {
                                loginNavigator.onJoinClicked();
                            }
                        }
                    } else {
                        LoginViewModel loginViewModel = viewModel;
                        if (loginViewModel != null) {
                            ((LoginNavigator) loginViewModel.getNavigator()).onGoogleLoginClicked();
                        }
                    }
                } else {
                    LoginViewModel loginViewModel = viewModel;
                    if (loginViewModel != null) {
                        ((LoginNavigator) loginViewModel.getNavigator()).onFacebookLoginClicked();
                    }
                }
            } else {
                LoginViewModel loginViewModel = viewModel;
                if (loginViewModel != null) {
                    // The typed text goes back into the view model (the layout's two-way text binding).
                    loginViewModel.username.setValue(String.valueOf(usernameInput.getText()));
                    loginViewModel.password.setValue(String.valueOf(passwordInput.getText()));
                    loginViewModel.login();
                }
            }
        } else {
            LoginNavigator loginNavigator = listener;
            if (loginNavigator != null) {
                loginNavigator.onForgotPasswordClicked();
            }
        }
    }

    @Override
    public void executeBindings() {
        String str;
        String str2;
        int i;
        long j;
        // The mask is copied and cleared under the lock. A change that arrives while views are
        // being updated therefore sets a fresh bit and triggers another pass instead of being
        // lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LoginViewModel loginViewModel = viewModel;
        // 55 is 32|16|4|2|1, so the LiveData reads are skipped unless a full rebind, a new view
        // model or a LiveData change is pending. For example, a username change leaves j at 1,
        // which matches 55 and 49 but not 50 or 52, so only the username field is rewritten.
        if ((55 & j) != 0) {
            if ((j & 49) != 0) {
                LiveData usernameData = loginViewModel != null ? loginViewModel.username : null;
                // Re-registers slot 0 on the current LiveData so that a later username change
                // reaches onFieldChange(0, ...); passing null when there is no view model drops
                // the old observation.
                updateLiveDataRegistration(0, usernameData);
                str = usernameData != null ? (String) usernameData.getValue() : null;
            } else {
                str = null;
            }
            long loadingDirty = 50 & j;
            if (loadingDirty != 0) {
                LiveData loadingData = loginViewModel != null ? loginViewModel.loading : null;
                updateLiveDataRegistration(1, loadingData);
                // safeUnbox turns a null Boolean into false, so a missing view model or value
                // hides the progress bar.
                boolean isLoading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
                if (loadingDirty != 0) {
                    j = isLoading ? j | 128 : j | 64;
                }
                // 0 and 8 are View.VISIBLE and View.GONE.
                i = isLoading ? 0 : 8;
            } else {
                i = 0;
            }
            if ((j & 52) != 0) {
                LiveData passwordData = loginViewModel != null ? loginViewModel.password : null;
                updateLiveDataRegistration(2, passwordData);
                str2 = passwordData != null ? (String) passwordData.getValue() : null;
            } else {
                str2 = null;
            }
        } else {
            i = 0;
            str2 = null;
            str = null;
        }
        // Only invalidateAll sets bit 32, so button texts and click listeners are bound once per
        // full rebind, not on every data change.
        if ((j & 32) != 0) {
            ButtonBindings.setButtonText(this.loginButton, cc.evderen.cinemana.R.string.loginDialog_login, this.loginButton);
            ViewBinders.bindClick(this.loginButton, this.loginListener, null);
            TextBinder.setTextFromResource(this.noAccountText, cc.evderen.cinemana.R.string.dont_have_and_account_txt, this.noAccountText);
            ButtonBindings.setButtonText(this.facebookButton, cc.evderen.cinemana.R.string.continue_with_facebook_txt, this.facebookButton);
            ViewBinders.bindClick(this.facebookButton, this.facebookListener, null);
            TextBinder.setTextFromResource(this.forgotPasswordText, cc.evderen.cinemana.R.string.forgot_password_txt, this.forgotPasswordText);
            ViewBinders.bindClick(this.forgotPasswordText, this.forgotPasswordListener, null);
            ButtonBindings.setButtonText(this.googleButton, cc.evderen.cinemana.R.string.continue_with_google_txt, this.googleButton);
            ViewBinders.bindClick(this.googleButton, this.googleListener, null);
            ButtonBindings.setButtonText(this.joinButton, cc.evderen.cinemana.R.string.join_txt, this.joinButton);
            ViewBinders.bindClick(this.joinButton, this.joinListener, null);
            TextBinder.setTextFromResource(this.orText, cc.evderen.cinemana.R.string.or_txt, this.orText);
        }
        if ((j & 49) != 0) {
            DimensKt.setTextLocalized(this.usernameInput, str);
        }
        if ((j & 52) != 0) {
            DimensKt.setTextLocalized(this.passwordInput, str2);
        }
        // Bit 8 appears in no mask because the listener is read only when a click happens.
        if ((j & 50) != 0) {
            this.progressBar.setVisibility(i);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because bit 32 alone already enables every
            // update branch in executeBindings.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Local field ids 0, 1 and 2 are the username, isLoading and password LiveData registered
        // in executeBindings. Only change id 0 is accepted; any other pair returns false and marks
        // nothing dirty.
        if (i == 0) {
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        if (i == 1) {
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        if (i != 2 || i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }
}
