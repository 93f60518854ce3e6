/*
 * Holds the login layout's views and its two bound variables, the navigator and the view model, as
 * fields. The concrete binding looks the views up and passes them through this constructor. The
 * login screen reaches the toolbar and other views through these final fields. The variables are
 * protected so that only subclasses store them.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The activity_login binding as the login screen sees it; the mapper builds ActivityLoginBinding.
 */
public abstract class ActivityLoginBindingBase extends ViewDataBinding {
    public final AppCompatImageView appCompatImageView2;
    public final MaterialButton loginButton;
    public final TextView noAccountText;
    public final MaterialButton facebookButton;
    public final TextView forgotPasswordText;
    public final MaterialButton googleButton;
    public final MaterialButton joinButton;
    public final TextView orText;
    public final TextInputLayout loginPasswordInput;
    public final Toolbar loginToolbar;
    public final TextInputLayout loginUsernameInput;
    public final ProgressBar progressBar;
    protected LoginNavigator listener;
    protected LoginViewModel viewModel;

    /**
     * localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
     * view arguments are stored as given, without checks.
     */
    protected ActivityLoginBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AppCompatImageView appCompatImageView2, MaterialButton loginButton, TextView noAccountText,
            MaterialButton facebookButton, TextView forgotPasswordText, MaterialButton googleButton,
            MaterialButton joinButton, TextView orText, TextInputLayout loginPasswordInput, Toolbar loginToolbar,
            TextInputLayout loginUsernameInput, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.appCompatImageView2 = appCompatImageView2;
        this.loginButton = loginButton;
        this.noAccountText = noAccountText;
        this.facebookButton = facebookButton;
        this.forgotPasswordText = forgotPasswordText;
        this.googleButton = googleButton;
        this.joinButton = joinButton;
        this.orText = orText;
        this.loginPasswordInput = loginPasswordInput;
        this.loginToolbar = loginToolbar;
        this.loginUsernameInput = loginUsernameInput;
        this.progressBar = progressBar;
    }
}
