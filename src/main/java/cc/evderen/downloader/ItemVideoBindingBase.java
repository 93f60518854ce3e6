/*
 * Declares the shared parts of a video item data binding: four views passed in through the
 * constructor, five public variable fields, and one abstract setter per variable for a subclass to
 * implement.
 */
package cc.evderen.downloader;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

public abstract class ItemVideoBindingBase extends ViewDataBinding {

  public final TextView categoriesView;
  public final SimpleDraweeView imgView;
  public final TextView titleView;
  public final MaterialButton watchButton;

  // variables
  public String arTitle;
  public String enTitle;
  public Drawable thumbDrawable;
  public Boolean selected;
  public Action<VoidValue> watchedListener;


  /**
   * localFieldCount goes straight to ViewDataBinding along with the binding component and the
   * root; the four views are stored as given, with no null checks.
   */
  public ItemVideoBindingBase(Object bindingComponent, View root, int localFieldCount, TextView categoriesView,
      SimpleDraweeView imgView, TextView titleView,
      MaterialButton watchButton) {
    super(bindingComponent, root, localFieldCount);
    this.categoriesView = categoriesView;
    this.imgView = imgView;
    this.titleView = titleView;
    this.watchButton = watchButton;
  }


  public abstract void setArTitle(String ArTitle);

  public abstract void setEnTitle(String EnTitle);

  public abstract void setThumbDrawable(Drawable ThumbDrawable);

  public abstract void setSelected(Boolean Selected);

  public abstract void setWatchedListener(Action<VoidValue> WatchedListener);


}
