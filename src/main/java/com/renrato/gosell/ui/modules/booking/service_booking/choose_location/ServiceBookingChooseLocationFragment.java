/*
 * Shows the service's locations in a vertical list, lets the user pick one and then moves on. It
 * works in two kinds of host. Inside ServiceBookingActivity each pick is pushed to the activity,
 * and next opens the time-slot step. In any other activity the pick is kept locally and handed
 * back through the shared ServiceBookingParameterConfirmationViewModel before going back. The
 * location map either arrives through setServiceLocationTimeSlot before initView runs or, when
 * absent or empty, comes from that view model's service LiveData. loadLocationsOnUI builds the
 * list once and only refreshes its data on later calls.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.choose_location;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.booking.service_booking.ServiceBookingActivity;
import com.renrato.gosell.ui.modules.booking.service_booking.choose_location.adapter.ServiceBookingChooseLocationAdapter;
import com.renrato.gosell.ui.modules.booking.service_booking.parameter_confirmation.ServiceBookingParameterConfirmationViewModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.VerticalSpaceItemDecoration;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceBookingChooseLocationFragment extends BaseFragment {
  @BindView(R.id.fragment_choose_service_location_action_bar)
  ActionBarBasic actionBarBasic;
  @BindView(R.id.fragment_choose_service_location_rlv_locations)
  RecyclerView rlvLocations;
  @BindView(R.id.fragment_choose_service_location_tv_next)
  TextView tvNext;

  /**
   * The preselected location, taken from the "selected_location" argument or from the first map
   * key; outside ServiceBookingActivity it also tracks the user's latest pick.
   */
  private String selectedLocation;
  /**
   * Its keys are the location strings offered in the list; the first key becomes the default when
   * the map is supplied directly.
   */
  private Map<String, List<String>> serviceLocationTimeSlot;

  @Override
  protected void initView(View view) {
    actionBarBasic.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
    // The activity may be null once the fragment is detached, so back is forwarded only when there
    // is one.
    actionBarBasic.setBackBtnClicked(v -> {
      if (getLifecycleActivity() != null) {
        getLifecycleActivity().onBackPressed();
      }
    });
    actionBarBasic.setRightButtonIcon(R.mipmap.ic_home, v -> {
      if (getLifecycleActivity() instanceof BaseActivity) {

        Intent intent = new Intent(getContext(), MainActivity.class);
        // The static flag is set before MainActivity starts; CLEAR_TOP brings an existing
        // MainActivity forward and finishes the activities above it.
        MainActivity.backToHome = true;
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((BaseActivity) getLifecycleActivity()).openOtherActivityWithAnimation(intent);
      }
    });
    actionBarBasic.setTitle(getString(R.string.service_choose_location_title));

    if (getArguments() != null) {
      selectedLocation = (String) getArguments().get("selected_location");
    }

    // A null or empty map means no caller supplied data, so the fragment waits on the
    // activity-scoped view model. Each emission replaces the map and reloads the list, and
    // delivery follows this fragment's lifecycle.
    if (serviceLocationTimeSlot == null || serviceLocationTimeSlot.keySet().size() <= 0) {
      //using viewmodel to receive from Activity's viewmodel
      ViewModelProviders.of(requireActivity()).get(ServiceBookingParameterConfirmationViewModel.class)
          .getService().observe(this, it -> {
        serviceLocationTimeSlot = it.getServiceLocationTimeSlots();
        loadLocationsOnUI();
      });
    } else {
      if (getLifecycleActivity() instanceof ServiceBookingActivity) {
        // With supplied data, the first key becomes the default and is reported to the activity at
        // once, so the activity holds a location even if the user never taps a row.
        selectedLocation = new ArrayList<>(serviceLocationTimeSlot.keySet()).get(0);
        ((ServiceBookingActivity) getLifecycleActivity()).setSelectedLocation(selectedLocation);
      }
      loadLocationsOnUI();
    }

    tvNext.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);

  }

  private void loadLocationsOnUI() {
    // The first call creates the adapter, layout manager and spacing decoration. Later calls only
    // swap the data, which also avoids adding another item decoration on every reload.
    if (rlvLocations.getAdapter() == null) {
      ServiceBookingChooseLocationAdapter adapter = new ServiceBookingChooseLocationAdapter();
      adapter.setLocationsTimeSlots(serviceLocationTimeSlot);
      if (!StringUtils.isEmpty(selectedLocation)) {
        adapter.setSelectedLocation(selectedLocation);
      }
      // Picks go to the activity when the host is ServiceBookingActivity; otherwise they are
      // stored in selectedLocation for onNextClick to send.
      adapter.setOnLocationSelectedListener(data -> {
        if (getLifecycleActivity() instanceof ServiceBookingActivity) {
          ((ServiceBookingActivity) getLifecycleActivity()).setSelectedLocation(data);
        } else {
          selectedLocation = data;
        }
      });
      rlvLocations.setAdapter(adapter);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
      rlvLocations.setLayoutManager(linearLayoutManager);
      rlvLocations.setHasFixedSize(true);
      rlvLocations.addItemDecoration(new VerticalSpaceItemDecoration(AppUtils.dpToPixel(4, getContext()), true));
    } else {
      ((ServiceBookingChooseLocationAdapter) rlvLocations.getAdapter()).setLocationsTimeSlots(serviceLocationTimeSlot);
      rlvLocations.getAdapter().notifyDataSetChanged();
    }
  }

  @Override
  protected int getContentViewId() {
    return R.layout.fragment_service_booking_choose_location;
  }

  @Override
  public boolean onFragmentBackPress() {
    return false;
  }

  /**
   * Must be called before initView to skip the view model path and default to the first key.
   */
  public void setServiceLocationTimeSlot(Map<String, List<String>> serviceLocationTimeSlot) {

    this.serviceLocationTimeSlot = serviceLocationTimeSlot;
  }

  @OnClick(R.id.fragment_choose_service_location_rl_book_now)
  public void onNextClick() {
    // In ServiceBookingActivity the activity already holds the pick, so this only advances to the
    // time-slot step. In another host the local pick is written to the shared view model and the
    // screen goes back.
    if (getLifecycleActivity() instanceof ServiceBookingActivity) {
      ((ServiceBookingActivity) getLifecycleActivity()).loadChooseTimeSlotFragment();
    } else if (getLifecycleActivity() != null) {
      //using viewmodel to communicate from Activity
      ViewModelProviders.of(requireActivity()).get(ServiceBookingParameterConfirmationViewModel.class).setSelectedLocation(selectedLocation);
      getLifecycleActivity().onBackPressed();
    }
  }


}
