/*
 * Builds three single-choice lists with ServiceBookingChoiceAdapter: months starting on the first
 * of the current month, the days of the chosen month, and the time slots passed to setTimeSlots.
 * Choosing a month rebuilds the day list and resets the chosen day to its first entry. The day and
 * slot choices are only kept in fields until onNextClick reads them.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.choose_date_time;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.booking.service_booking.ServiceBookingActivity;
import com.renrato.gosell.ui.modules.booking.service_booking.ServiceBookingChoiceAdapter;
import com.renrato.gosell.ui.modules.booking.service_booking.parameter_confirmation.ServiceBookingParameterConfirmationViewModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.DateHelper;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The date and time slot step: a month (this one and the next five), a day of it from today on,
 * and one of the location's time slots. Next needs a time slot; it goes to the booking's
 * parameters under ServiceBookingActivity, or back to the parameters screen that opened it.
 */
public class ServiceBookingChooseDateTimeFragment extends BaseFragment {
    /**
     * For example, opened in November, the list runs from November to April of the next year,
     * because Calendar.add rolls the year over.
     */
    private static final int MONTH_COUNT = 6;

    @BindView(R.id.fragment_choose_service_date_time_action_bar)
    ActionBarBasic actionBar;
    @BindView(R.id.fragment_choose_service_date_time_rl_next)
    RelativeLayout rlNext;
    @BindView(R.id.fragment_choose_service_date_time_tv_next)
    TextView tvNext;
    @BindView(R.id.fragment_choose_service_date_time_rlv_months)
    RecyclerView rlvMonths;
    @BindView(R.id.fragment_choose_service_date_time_rlv_dates)
    RecyclerView rlvDates;
    @BindView(R.id.fragment_choose_service_date_time_rlv_time_slots)
    RecyclerView rlvTimeSlots;

    /**
     * Not final, because setTimeSlots replaces it; call setTimeSlots before initView, or the slots
     * will not show.
     */
    private List<String> timeSlots = new ArrayList<>();
    private final List<Date> months = new ArrayList<>();
    private final List<Date> dates = new ArrayList<>();
    private int selectedDate;
    private String selectedTimeSlot = "";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_service_booking_choose_date_time;
    }

    public void setTimeSlots(List<String> timeSlots) {
        // A null list becomes empty: the slot list then has no rows, and Next can never pass its
        // check.
        this.timeSlots = timeSlots != null ? timeSlots : new ArrayList<>();
    }

    @Override
    protected void initView(View root) {
        actionBar.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        actionBar.setTitle(getString(R.string.service_choose_date_time_title));
        actionBar.setBackBtnClicked(v -> {
            if (getLifecycleActivity() != null) {
                getLifecycleActivity().onBackPressed();
            }
        });
        tvNext.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);

        months.clear();
        Calendar month = Calendar.getInstance();
        // Day 1 matters because loadDates walks each month from this stored date. Without it,
        // later months would start on today's day number and lose their first days.
        month.set(Calendar.DAY_OF_MONTH, 1);
        List<String> monthLabels = new ArrayList<>();
        for (int i = 0; i < MONTH_COUNT; i++) {
            months.add(month.getTime());
            monthLabels.add(DateHelper.formatDateFromDate(month.getTime(), "MM/yyyy"));
            month.add(Calendar.MONTH, 1);
        }
        rlvMonths.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rlvMonths.setAdapter(new ServiceBookingChoiceAdapter(monthLabels, 0, this::loadDates));
        loadDates(0);

        rlvTimeSlots.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Only the slot text is kept, not its position. No slot is preselected (-1), so Next needs
        // a tap here first.
        rlvTimeSlots.setAdapter(new ServiceBookingChoiceAdapter(timeSlots, -1, position -> selectedTimeSlot = timeSlots.get(position)));
    }

    /**
     * The days of the chosen month, from today on; the first one is chosen.
     */
    private void loadDates(int monthPosition) {
        dates.clear();
        Calendar day = Calendar.getInstance();
        day.setTime(months.get(monthPosition));
        Calendar today = Calendar.getInstance();
        List<String> dateLabels = new ArrayList<>();
        int monthOfYear = day.get(Calendar.MONTH);
        while (day.get(Calendar.MONTH) == monthOfYear) {
            // Past days are skipped only in the current month (position 0); later months list
            // every day. For example, on the 20th of a 30-day month, position 0 gives days 20 to
            // 30, eleven rows.
            if (monthPosition > 0 || day.get(Calendar.DAY_OF_MONTH) >= today.get(Calendar.DAY_OF_MONTH)) {
                dates.add(day.getTime());
                dateLabels.add(DateHelper.formatDateFromDate(day.getTime(), "EEE dd"));
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Reset to the first day, matching the 0 passed as the selection to the new adapter below.
        selectedDate = 0;
        rlvDates.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rlvDates.setAdapter(new ServiceBookingChoiceAdapter(dateLabels, 0, position -> selectedDate = position));
    }

    void onNextClick() {
        if (StringUtils.isEmpty(selectedTimeSlot)) {
            GoSellToast.shortMessage(R.string.service_choose_time_slot_required);
            return;
        }
        // selectedDate indexes the day list of the month chosen last. It stays valid because it is
        // reset whenever that list is rebuilt.
        Date day = dates.get(selectedDate);
        // Inside ServiceBookingActivity the choice moves the booking on to the input step. Under
        // any other attached activity, the day is handed over as yyyy-MM-dd text to the
        // activity-scoped ViewModel and the screen goes back.
        if (getLifecycleActivity() instanceof ServiceBookingActivity) {
            ServiceBookingActivity host = (ServiceBookingActivity) getLifecycleActivity();
            host.setSelectedDay(day);
            host.setTimeSlot(selectedTimeSlot);
            host.loadServiceBookingInputInformationFragment();
        } else if (getLifecycleActivity() != null) {
            ViewModelProviders.of(requireActivity()).get(ServiceBookingParameterConfirmationViewModel.class)
                    .setSelectedDateTime(DateHelper.formatDateFromDate(day, "yyyy-MM-dd"), selectedTimeSlot);
            getLifecycleActivity().onBackPressed();
        }
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }
}
