/*
 * Shows a month calendar of the unit's drive book and lets the user move between months and open
 * one day's drive list. The shown month comes from the host activity's start time. The month
 * buttons and horizontal flings shift that time by one month. loadMonth then asks the API which
 * days of that month have records, and showCalendar fills a six-week grid with those days marked.
 * Picking a day no later than today writes it into the start time and opens DrivesFragment, which
 * reads it. The field setter must fill the adapter, API and application before the view is created
 * and resumed.
 */
package app.drives.ui;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import app.binding.GridPageBinding;
import app.network.TssApi;
import app.ui.adapter.CalendarAdapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.model.DrivesBook.Datum;
import sk.valretix.tssmonitoring.model.DrivesBook.DrivesBook;

public class DrivesBookFragment
      extends DrivesBookHiltBaseFragment
      implements GestureDetector.OnGestureListener
{
   /**
    * These fields and adapter below are package-private so DrivesBookFragmentFieldSetter, in the
    * same package, can assign them. app serves as the gesture detector's context and api is used
    * by loadMonth.
    */
   BaseApp app;
   TssApi api;
   SharedPreferences preferences;

   private UnitActivity activity;
   /**
    * Fixed when the fragment is constructed. The next-month control and the left fling compare the
    * shown month with this month to stop the calendar at the current month.
    */
   private final ZonedDateTime today = ZonedDateTime.now();
   private GridPageBinding binding;
   private GestureDetectorCompat gestureDetector;

   CalendarAdapter adapter;
   private void loadMonth()
   {
      activity.getPendingRequest().show();
      // The month is captured here so each callback can compare it with the month shown when the
      // answer arrives.
      YearMonth month = YearMonth.from(activity.getStartTime());
      // The range runs from the first instant of the month to the first instant of the next month
      // in the device time zone. A 30-day month gives a 30-day span unless a daylight-saving
      // change falls inside it.
      long startEpoch = month.atDay(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
      long endEpoch = month.plusMonths(1).atDay(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
      api.getDrivesBookInfo(activity.getUnit().getId(), startEpoch, endEpoch).enqueue(new Callback() {
         // Failed or unsuccessful requests still show the calendar, with no days marked. An
         // answer for a month that is no longer shown is dropped.
         final Set markedDays = new HashSet();

         @Override
         public void onFailure(Call call, Throwable t) {
            if (!month.equals(YearMonth.from(activity.getStartTime()))) {
               return;
            }
            activity.getPendingRequest().hide();
            showCalendar(markedDays);
         }

         @Override
         public void onResponse(Call call, Response response) {
            if (!month.equals(YearMonth.from(activity.getStartTime()))) {
               return;
            }
            activity.getPendingRequest().hide();
            if (response.isSuccessful()) {
               DrivesBook drivesBook = (DrivesBook)response.body();
               for (Datum datum : drivesBook.getResponse().getData()) {
                  // Each day string is split on dashes and its third part is read as the day of
                  // the month, so a value ending in "-07" marks day 7. A value with fewer than
                  // three parts throws here.
                  String[] parts = datum.getDay().split("-");
                  markedDays.add(Integer.parseInt(parts[2]));
               }
            }
            showCalendar(markedDays);
         }
      });
   }

    private void onNextMonthClick(View v) {
        // Moves the shared start time, which loadMonth and showCalendar both read to decide the
        // month.
        activity.setStartTime((activity.getStartTime().plus(1, ChronoUnit.MONTHS)));
        // leftImage is the next-month control, and it is hidden once the shown month reaches
        // today's month.
        if (YearMonth.from(activity.getStartTime()).equals(YearMonth.from(today))) {
            binding.leftImage.setVisibility(View.INVISIBLE);
        }
        loadMonth();
    }

    private void onPreviousMonthClick(View v) {
        activity.setStartTime((activity.getStartTime().minus(1, ChronoUnit.MONTHS)));
        // Going back from the current month reveals the next-month control again.
        if (!YearMonth.from(activity.getStartTime()).equals(YearMonth.from(today))) {
            binding.leftImage.setVisibility(View.VISIBLE);
        }
        loadMonth();
    }

   private void showCalendar(Set markedDays)
   {
      // The pattern gives the full month name and the four-digit year in the default locale.
      binding.headerText.setText(DateTimeFormatter.ofPattern("MMMM yyyy").format(activity.getStartTime()));
      YearMonth month = YearMonth.from(activity.getStartTime());
      ArrayList days = new ArrayList();
      // with(DayOfWeek.MONDAY) moves to the Monday of the ISO week holding the first day, on or
      // before it. If the first falls on a Wednesday, the grid starts two days earlier, in the
      // previous month.
      LocalDate nextDay = (activity.getStartTime().withDayOfMonth(1).with(DayOfWeek.MONDAY)).toLocalDate();
      days.add(nextDay);
      // The 42 cells are six rows of seven. The first day sits at most six cells in, so even a
      // 31-day month ends by cell 37, and the remaining cells are days of the next month.
      while (days.size() < 42) {
         nextDay = ((LocalDate)days.get(days.size() - 1)).plusDays(1L);
         days.add(nextDay);
      }
      adapter.update(days, month, markedDays);
   }

   @Override
   public void onResume()
   {
      super.onResume();
      // Reloads on every resume, so returning from DrivesFragment shows the month of whatever
      // start time that fragment left.
      loadMonth();
   }

   public boolean onCalendarTouch(View v, MotionEvent event)
   {
      // Every touch on the grid goes to the detector. Returning true, as after a handled fling,
      // keeps the grid from treating that event itself.
      return gestureDetector.onTouchEvent(event);
   }

   // Section: AdapterView.OnItemClickListener implementation for the days calendar adapter
   public void onDayClick(AdapterView<?> parent, View view, int position, long id)
   {
      LocalDate day = adapter.getItem(position);
      // Only today and earlier days open a day's list, including cells from the previous month.
      // Later cells do nothing.
      if (day.isBefore(LocalDate.now().plusDays(1))) {
         // The start time is set to the day's midnight in the device zone before DrivesFragment is
         // shown, since that fragment loads its day from it.
         activity.setStartTime(adapter.getItem(position).atStartOfDay(ZoneId.systemDefault()));
         activity.showFragment(new DrivesFragment());
      }
   }
   // Section: GestureDetector.OnGestureListener implementation
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {

        boolean result = false;

        try {
            float diffY = motionEvent1.getY() - motionEvent.getY();
            float diffX = motionEvent1.getX() - motionEvent.getX();

            // A fling counts only when it is mostly horizontal and both its distance and its speed
            // exceed 100 (pixels and pixels per second). For example, a 150 px move at 80 px/s is
            // ignored.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {

                    // A rightward fling goes back a month. A leftward one goes forward only while
                    // the shown month is before today's month.
                    if (diffX > 0) {
                        // Right swipe
                        onPreviousMonthClick(null);
                    } else {
                        // Left swipe
                        final YearMonth currMonth = YearMonth.from(activity.getStartTime());
                        if (currMonth.isBefore(YearMonth.from(today))) {
                            onNextMonthClick(null);
                        }
                    }
                    result = true;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // The host must be a UnitActivity, since the cast throws otherwise. The fragment reads the
      // start time and unit through it.
      activity = (UnitActivity) getActivity();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      binding = GridPageBinding.inflate(inflater, container, false);
      ConstraintLayout root = binding.getRoot();

      // adapter must already be set by the field setter at this point.
      binding.gridView.setAdapter(adapter);

      gestureDetector = new GestureDetectorCompat(app, this);

      // Set listeners
      binding.leftImage.setOnClickListener(v -> onNextMonthClick(v));
      // rightImage steps back a month, while leftImage above steps forward.
      binding.rightImage.setOnClickListener(v -> onPreviousMonthClick(v));
      binding.gridView.setOnItemClickListener(this::onDayClick);
      binding.gridView.setOnTouchListener(this::onCalendarTouch);

      // Sets the initial state of the next-month control; the month handlers keep it in step
      // afterwards.
      if (YearMonth.from(activity.getStartTime()).equals(YearMonth.from(today))) {
         binding.leftImage.setVisibility(View.INVISIBLE);
      } else {
         binding.leftImage.setVisibility(View.VISIBLE);
      }
      return root;
   }
}
