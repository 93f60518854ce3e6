/*
 * Binds the sign-up screen to a SignUpViewModel and a SignUpPresenter through Android data
 * binding. One dirtyFlags bit set, guarded by synchronizing on this, records what changed: 0x1 to
 * 0x8 are the status, username, email and password LiveData, 0x10 is the presenter, 0x20 is the
 * view model and 0x40 is a full invalidation. setVariable sets a bit and requests a rebind;
 * onFieldChange sets a bit and returns true so the base class schedules one. executeBindings then
 * snapshots and clears the bits and pushes only the affected values into the views.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import cc.evderen.cinemana.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class SignUpBinding extends SignUpLayoutBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * Places the views with these ids in fixed slots 10 to 15 of the 16-slot array that
     * mapBindings fills. The private constructor casts those slots back to their view types.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        SignUpBinding.sViewsWithIds.put(R.id.sign_up_general_layout, 10);
        SignUpBinding.sViewsWithIds.put(R.id.appCompatImageView2, 11);
        SignUpBinding.sViewsWithIds.put(R.id.sign_up_email_input, 12);
        SignUpBinding.sViewsWithIds.put(R.id.sign_up_username_input, 13);
        SignUpBinding.sViewsWithIds.put(R.id.sign_up_password_input, 14);
        SignUpBinding.sViewsWithIds.put(R.id.sign_up_toolbar_layout, 15);
    }

    public final View.OnClickListener loginClickListener;
    public final View.OnClickListener photoClickListener;
    public final View.OnClickListener signUpClickListener;
    public final TextInputEditText emailInput;
    public final TextInputEditText passwordInput;
    public final TextInputEditText usernameInput;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll then replaces it with
     * 0x40 alone.
     */
    public long dirtyFlags = -1L;

    /**
     * 16 is the size of the bindings array, so every index the private constructor reads (0 to 15)
     * must stay below it.
     */
    public SignUpBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                16,
                null,
                SignUpBinding.sViewsWithIds
        ));
    }

    private SignUpBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // 4 is the number of observed local fields and matches LiveData slots 0 to 3 in
        // executeBindings and onFieldChange. Each array index here must be the slot its view was
        // mapped to.
        super(
                bindingComponent,
                root,
                4,
                (AppCompatImageView) bindings[11],
                (ProgressBar) bindings[9],
                (MaterialButton) bindings[5],
                (TextInputLayout) bindings[12],
                (ConstraintLayout) bindings[10],
                (TextView) bindings[6],
                (MaterialButton) bindings[7],
                (TextInputLayout) bindings[14],
                (SimpleDraweeView) bindings[1],
                (Toolbar) bindings[15],
                (TextInputLayout) bindings[13],
                (TextView) bindings[8]
        );
        CoordinatorLayout signUpLayout = (CoordinatorLayout) bindings[0];
        // The tags of the root layout and each bound view are reset to null. The root then stores
        // this binding under R.id.dataBinding so the binding can be found from the view.
        signUpLayout.setTag(null);
        this.emailInput = (TextInputEditText) bindings[2];
        this.emailInput.setTag(null);
        this.usernameInput = (TextInputEditText) bindings[3];
        this.usernameInput.setTag(null);
        this.passwordInput = (TextInputEditText) bindings[4];
        this.passwordInput.setTag(null);
        this.loadingIndicator.setTag(null);
        this.signUpButton.setTag(null);
        this.alreadyHaveAccountText.setTag(null);
        this.loginButton.setTag(null);
        this.photoView.setTag(null);
        this.choosePhotoText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The ids 1, 2 and 3 must match the cases in onItemClick.
        this.loginClickListener = new IndexedClickListener(this, 3);
        this.photoClickListener = new IndexedClickListener(this, 1);
        this.signUpClickListener = new IndexedClickListener(this, 2);
        // Schedules the first full binding pass; see invalidateAll for why one bit is enough.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int id, Object object) {
        // 16 and 38 are the variable ids of the presenter and the view model. Any other id returns
        // false, telling the caller that this layout has no such variable.
        if (16 == id) {
            this.presenter = (SignUpPresenter) object;
            synchronized (this) {
                // Bit 0x10 appears in none of the masks that executeBindings tests, so a new
                // presenter changes no view. onItemClick reads the presenter on the next click
                // instead.
                this.dirtyFlags |= 0x10L;
            }
            this.notifyPropertyChanged(16);
            this.requestRebind();
        } else if (38 == id) {
            this.viewModel = (SignUpViewModel) object;
            synchronized (this) {
                // Bit 0x20 is part of all four LiveData masks, so a new view model re-reads and
                // re-registers status, username, email and password together.
                this.dirtyFlags |= 0x20L;
            }
            this.notifyPropertyChanged(38);
            this.requestRebind();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        SignUpPresenter presenter;
        boolean hasPresenter;
        // Each case reads the presenter current at click time; if none is set, the click is
        // ignored.
        switch (callbackId) {
            case 1: {
                presenter = this.presenter;
                hasPresenter = (presenter != null) ? true : false;
                if (hasPresenter) {
                    presenter.onPhotoClick();
                }
                break;
            }
            case 2: {
                presenter = this.presenter;
                hasPresenter = (presenter != null) ? true : false;
                if (hasPresenter) {
                    presenter.onSignUpClick();
                }
                break;
            }
            case 3: {
                presenter = this.presenter;
                hasPresenter = (presenter != null) ? true : false;
                if (hasPresenter) {
                    presenter.onLoginClick();
                }
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SignUpViewModel viewModel = this.viewModel;
        String emailText = null;
        int loadingVisibility = 0;
        String usernameText = null;
        String passwordText = null;
        // 0x6f covers every bit that needs a LiveData read (0x1 to 0x8, 0x20 and 0x40), so a
        // presenter-only change skips this whole block.
        if ((0x6fL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                LiveData<Resource.Status> status = null;
                if (viewModel != null) {
                    status = viewModel.status;
                }
                // Observes status in slot 0, so its changes return through onFieldChange with
                // fieldId 0. Passing null, as happens when there is no view model, drops any
                // earlier observer for that slot.
                this.updateLiveDataRegistration(0, status);
                boolean loading = false;
                if (status != null) {
                    Resource.Status loadingStatus = status.getValue();
                    loading = loadingStatus != null && loadingStatus.equals(Resource.Status.LOADING);
                }
                if ((dirtyFlags & 0x61L) != 0L) {
                    if (loading) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE. For example, a status value of ERROR
                // gives loading false and so 8, hiding the progress bar. A null view model,
                // LiveData or value also counts as not loading.
                loadingVisibility = loading ? 0 : 8;
            }
            // Username, email and password follow the same pattern with slots 1, 2 and 3 and bits
            // 0x2, 0x4 and 0x8. A missing view model or LiveData leaves the text null.
            if ((dirtyFlags & 0x62L) != 0L) {
                LiveData<String> username = null;
                if (viewModel != null) {
                    username = viewModel.username;
                }
                this.updateLiveDataRegistration(1, username);
                if (username != null) {
                    usernameText = username.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                LiveData<String> email = null;
                if (viewModel != null) {
                    email = viewModel.email;
                }
                this.updateLiveDataRegistration(2, email);
                if (email != null) {
                    emailText = email.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                LiveData<String> password = null;
                if (viewModel != null) {
                    password = viewModel.password;
                }
                this.updateLiveDataRegistration(3, password);
                if (password != null) {
                    passwordText = password.getValue();
                }
            }
        }
        // Only views whose bits were dirty are written. For example, a password change alone sets
        // bit 0x8: only mask 0x68 matches, so only passwordInput is updated.
        if ((dirtyFlags & 0x64L) != 0L) {
            DimensKt.setTextLocalized(this.emailInput, emailText);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            DimensKt.setTextLocalized(this.usernameInput, usernameText);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            DimensKt.setTextLocalized(this.passwordInput, passwordText);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            this.loadingIndicator.setVisibility(loadingVisibility);
        }
        // Static texts and click listeners depend only on bit 0x40, so they are applied on the
        // pass after invalidateAll and left untouched when only data changes.
        if ((dirtyFlags & 0x40L) != 0L) {
            ButtonBindings.setButtonText(
                    this.signUpButton,
                    R.string.sign_up_txt,
                    this.signUpButton
            );
            ViewBinders.bindClick(this.signUpButton, this.signUpClickListener, null);
            TextBinder.setTextFromResource(
                    this.alreadyHaveAccountText,
                    R.string.already_have_an_account_txt,
                    this.alreadyHaveAccountText
            );
            ButtonBindings.setButtonText(
                    this.loginButton,
                    R.string.loginDialog_login,
                    this.loginButton
            );
            ViewBinders.bindClick(this.loginButton, this.loginClickListener, null);
            ViewBinders.bindClick(this.photoView, this.photoClickListener, null);
            TextBinder.setTextFromResource(
                    this.choosePhotoText,
                    R.string.tap_to_choose_photo_txt,
                    this.choosePhotoText
            );
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including one set during a pass, means the views are out of date.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x40 appears in every mask that executeBindings tests,
            // so this one bit forces every section, including the LiveData reads, to run.
            this.dirtyFlags = 0x40L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(
            int fieldId,
            Object object,
            int bindingComponentLayoutId
    ) {
        // fieldId is the slot given to updateLiveDataRegistration. Returning true marks that field
        // dirty; an unknown slot returns false and causes no rebind.
        switch (fieldId) {
            case 0: {
                return this.onChangeViewModelStatusOrNull(
                        (LiveData) object,
                        bindingComponentLayoutId
                );
            }
            case 1: {
                return this.onChangeViewModelUsernameOrNull(
                        (LiveData) object,
                        bindingComponentLayoutId
                );
            }
            case 2: {
                return this.onChangeViewModelEmailOrNull(
                        (LiveData) object,
                        bindingComponentLayoutId
                );
            }
            case 3: {
                return this.onChangeViewModelPasswordOrNull(
                        (LiveData) object,
                        bindingComponentLayoutId
                );
            }
        }
        return false;
    }

    private boolean onChangeViewModelPasswordOrNull(
            LiveData password,
            int bindingComponentLayoutId
    ) {
        // Only a change reported with id 0 counts; any other id leaves the flags alone and returns
        // false.
        if (bindingComponentLayoutId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEmailOrNull(
            LiveData email,
            int bindingComponentLayoutId
    ) {
        // Marks email dirty (bit 0x4), which the 0x64 masks in executeBindings pick up.
        if (bindingComponentLayoutId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUsernameOrNull(
            LiveData username,
            int bindingComponentLayoutId
    ) {
        // Marks username dirty (bit 0x2), which the 0x62 masks pick up.
        if (bindingComponentLayoutId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatusOrNull(
            LiveData status,
            int bindingComponentLayoutId
    ) {
        // Marks status dirty (bit 0x1), which the 0x61 masks pick up to recompute the progress bar
        // visibility.
        if (bindingComponentLayoutId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
}
