package cc.evderen.downloader;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The activity_sign_up binding as the sign-up screen sees it (ActivitySignUpBinding); the mapper
 * builds SignUpBinding. The picture view is reachable as photoView and as signUpImage.
 */
public abstract class SignUpLayoutBinding extends ViewDataBinding {
    public final AppCompatImageView appCompatImageView2;
    public final ProgressBar loadingIndicator;
    public final MaterialButton signUpButton;
    public final TextInputLayout signUpEmailInput;
    public final ConstraintLayout signUpGeneralLayout;
    public final TextView alreadyHaveAccountText;
    public final MaterialButton loginButton;
    public final TextInputLayout signUpPasswordInput;
    public final SimpleDraweeView photoView;
    public final SimpleDraweeView signUpImage;
    public final Toolbar signUpToolbar;
    public final TextInputLayout signUpUsernameInput;
    public final TextView choosePhotoText;
    protected SignUpPresenter presenter;
    protected SignUpViewModel viewModel;

    protected SignUpLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AppCompatImageView appCompatImageView2, ProgressBar loadingIndicator, MaterialButton signUpButton,
            TextInputLayout signUpEmailInput, ConstraintLayout signUpGeneralLayout, TextView alreadyHaveAccountText,
            MaterialButton loginButton, TextInputLayout signUpPasswordInput, SimpleDraweeView photoView,
            Toolbar signUpToolbar, TextInputLayout signUpUsernameInput, TextView choosePhotoText) {
        super(bindingComponent, root, localFieldCount);
        this.appCompatImageView2 = appCompatImageView2;
        this.loadingIndicator = loadingIndicator;
        this.signUpButton = signUpButton;
        this.signUpEmailInput = signUpEmailInput;
        this.signUpGeneralLayout = signUpGeneralLayout;
        this.alreadyHaveAccountText = alreadyHaveAccountText;
        this.loginButton = loginButton;
        this.signUpPasswordInput = signUpPasswordInput;
        this.photoView = photoView;
        this.signUpImage = photoView;
        this.signUpToolbar = signUpToolbar;
        this.signUpUsernameInput = signUpUsernameInput;
        this.choosePhotoText = choosePhotoText;
    }
}
