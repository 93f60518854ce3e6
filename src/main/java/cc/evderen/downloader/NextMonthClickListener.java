/*
 * Click handler that moves the calendar forward by one position. It proceeds only when the next
 * index is below the adapter's item count.
 */
package cc.evderen.downloader;

import android.view.View;

public class NextMonthClickListener implements View.OnClickListener {
  public final com.google.android.material.datepicker.c calendar;
  public final com.google.android.material.datepicker.h months;

  public NextMonthClickListener(
      com.google.android.material.datepicker.c calendar, com.google.android.material.datepicker.h months) {
    this.calendar = calendar;
    this.months = months;
  }

  @Override
  public void onClick(View view) {
    int nextMonth = calendar.Y1().j1() + 1;
    // On the last position the index equals the item count, so the click does nothing.
    if (nextMonth < calendar.z.getAdapter().getItemCount()) {
      calendar.a2(months.f(nextMonth));
    }
  }
}
