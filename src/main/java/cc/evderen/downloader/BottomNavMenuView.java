/*
 * Lays out a horizontal row of menu item views sized to fill the width it is given. onMeasure
 * gives each child position a width in itemWidths, measures every visible child at exactly that
 * width and the item height, and reports the sum as its own width. onLayout then places the
 * visible children edge to edge in that order, mirrored for right-to-left layouts. The width rules
 * come from dimension resources read once in the constructor and from
 * itemHorizontalTranslationEnabled.
 */
package cc.evderen.downloader;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cc.evderen.cinemana.R;

import java.util.WeakHashMap;

public class BottomNavMenuView extends BaseNavigationMenuView {

  public final int maxItemWidth;
  public final int minItemWidth;
  public final int activeMaxItemWidth;
  public final int activeMinItemWidth;

  public final int itemHeight;

  /**
   * Width chosen for each child position on the last measure pass, with 0 for gone children;
   * indexed by child position and sized for five.
   */
  public int[] itemWidths;

  public BottomNavMenuView(Context context) {
    super(context);
    // Wrap content plus centre gravity, so inside a FrameLayout the row takes its measured total
    // width and sits in the middle.
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    setLayoutParams(params);

    Resources res = getResources();
    maxItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
    minItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
    activeMaxItemWidth =
        res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
    activeMinItemWidth =
        res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
    itemHeight = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_height);
    itemWidths = new int[5];
  }

  @Override
  public NavigationItemView createItemView(Context context) {
    // Returns a new BottomNavItemView on every call.
    return new BottomNavItemView(context);
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    final int count = getChildCount();
    // Children are placed in this view's own coordinates, so only the size given by l, t, r and b
    // matters, and each child spans the full height.
    final int width = r - l;
    final int height = b - t;
    int used = 0;
    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        WeakHashMap<View, PropertyAnimator> animatorMap = ViewSupport.animatorMap;
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
          // In right-to-left direction the running offset counts from the right edge, so child 0
          // ends up rightmost.
          child.layout(width - used - child.getMeasuredWidth(), 0, width - used, height);
        } else {
          child.layout(used, 0, child.getMeasuredWidth() + used, height);
        }
        used += child.getMeasuredWidth();
      }
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final androidx.appcompat.view.menu.e menu = getMenu();
    final int width = MeasureSpec.getSize(widthMeasureSpec);
    // The item count comes from menu.l() and may differ from getChildCount(); the width split uses
    // this count while the loops walk every child.
    final int visibleChildurenCount = menu.l().size();
    final int totalVisibleChildurenCount = getChildCount();
    final int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);

    boolean shifting = isShifting(getLabelVisibilityMode(), visibleChildurenCount);

    // Shifting path: the selected child is measured up to activeMaxItemWidth, raised to
    // activeMinItemWidth and capped by what remains after reserving minItemWidth per inactive
    // item; the others share the rest, capped at maxItemWidth. Example: width 1000, four items,
    // selected child at 0 measuring 200, caps 300, minimums 80: active 200, inactive 800/3 = 266,
    // extra 2, widths 201, 267, 266, 266.
    if (shifting && itemHorizontalTranslationEnabled) {
      final View activeChild = getChildAt(getSelectedItemPosition());
      int activeItemWidth = activeMinItemWidth;
      if (activeChild.getVisibility() != GONE) {
        activeChild.measure(
            MeasureSpec.makeMeasureSpec(activeMaxItemWidth, MeasureSpec.AT_MOST), heightSpec);
        activeItemWidth = Math.max(activeItemWidth, activeChild.getMeasuredWidth());
      }
      final int inactiveCount =
          activeChild.getVisibility() != GONE ? visibleChildurenCount - 1 : visibleChildurenCount;
      final int activeMaxAvailable = width - inactiveCount * minItemWidth;
      final int activeWidth = Math.min(activeMaxAvailable, Math.min(activeItemWidth, activeMaxItemWidth));
      final int inactiveMaxAvailable = (width - activeWidth);
      // Avoids dividing by zero when no inactive items are counted.
      final int inactiveCountFixed = inactiveCount == 0 ? 1 : inactiveCount;
      final int inactiveMaxAvailableFixed = inactiveMaxAvailable / inactiveCountFixed;
      final int inactiveWidth = Math.min(inactiveMaxAvailableFixed, maxItemWidth);
      // Pixels lost to integer division go one each to the first visible children in order,
      // whichever one is selected.
      int extra = inactiveMaxAvailable - inactiveWidth * inactiveCount;
      for (int i = 0; i < totalVisibleChildurenCount; i++) {
        if (getChildAt(i).getVisibility() != GONE) {
          itemWidths[i] = i == getSelectedItemPosition() ? activeWidth : inactiveWidth;
          if (extra > 0) {
            itemWidths[i]++;
            extra--;
          }
        } else {
          itemWidths[i] = 0;
        }
      }
    } else {
      // Same zero guard, here for an empty menu.
      final int visibleChildurenCountFixed = visibleChildurenCount == 0 ? 1 : visibleChildurenCount;
      final int maxAvailable = width / visibleChildurenCountFixed;
      // Non-shifting path: every visible item gets the even share capped at activeMaxItemWidth.
      // Example: width 1000, three items, cap 400 gives 333 each with extra 1, so 334, 333, 333;
      // each child takes at most one extra pixel, so with cap 300 the row is 903 wide.
      final int maxActualItemWidth = Math.min(maxAvailable, activeMaxItemWidth);
      int extra = width - maxActualItemWidth * visibleChildurenCount;
      for (int i = 0; i < totalVisibleChildurenCount; i++) {
        if (getChildAt(i).getVisibility() != GONE) {
          itemWidths[i] = maxActualItemWidth;
          if (extra > 0) {
            itemWidths[i]++;
            extra--;
          }
        } else {
          itemWidths[i] = 0;
        }
      }
    }

    int totalWidth = 0;
    for (int i = 0; i < totalVisibleChildurenCount; i++) {
      final View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        child.measure(MeasureSpec.makeMeasureSpec(itemWidths[i], MeasureSpec.EXACTLY), heightSpec);
        // Copies the measured width into the child's layout params as well.
        child.getLayoutParams().width = child.getMeasuredWidth();
        totalWidth += child.getMeasuredWidth();
      }
    }
    // The width spec is exact at totalWidth, so the reported width is always the children's sum
    // whatever the parent allowed, and the height is itemHeight.
    setMeasuredDimension(
        resolveSizeAndState(
            totalWidth, MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY), 0),
        resolveSizeAndState(itemHeight, heightSpec, 0));
  }

  /**
   * Read only in onMeasure; when isShifting is true it lets the selected item take a different
   * width from the others.
   */
  public boolean itemHorizontalTranslationEnabled;

  public void setItemHorizontalTranslationEnabled(boolean itemHorizontalTranslationEnabled) {
    this.itemHorizontalTranslationEnabled = itemHorizontalTranslationEnabled;
  }
}
