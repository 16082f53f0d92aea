/*
 * Shows a summary of a service booking (contact details, service, quantity and price, location,
 * date, time slot and note) read from ServiceBookingActivity, and submits it to be added to the
 * cart. initView copies each value from the host activity into fields, tints the views with the
 * primary theme color and subscribes to two LiveData streams on ServiceBookingViewModel. One
 * stream toggles a loading dialog; the other reports the outcome. Tapping complete booking builds
 * a ServiceBookingRequestModel from those fields and hands it to the view model. The result
 * observer then asks the activity to show the result screen, where success means a non-null cart
 * model.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.confirmation;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.booking.service_booking.ServiceBookingActivity;
import com.renrato.gosell.ui.modules.booking.service_booking.ServiceBookingViewModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ServiceBookingRequestModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.CheckPhoneNumberUtils;
import com.renrato.gosell.utils.DateHelper;
import com.renrato.gosell.utils.StringUtils;

import java.util.Date;

public class ServiceBookingConfirmationFragment extends BaseFragment {

  @BindView(R.id.fragment_service_booking_confirmation_action_bar)
  ActionBarBasic actionBarBasic;
  @BindView(R.id.fragment_service_booking_confirmation_v_header_bg)
  View vHeaderBackground;
  @BindView(R.id.fragment_service_booking_confirmation_iv_user_icon)
  ImageCardView ivUserIcon;
  @BindView(R.id.fragment_service_booking_confirmation_tv_usename)
  TextView tvUserName;
  @BindView(R.id.fragment_service_booking_confirmation_tv_phone_number)
  TextView tvPhoneNumber;
  @BindView(R.id.fragment_service_booking_confirmation_tv_email)
  TextView tvEmail;
  @BindView(R.id.fragment_service_booking_confirmation_iv_service_icon)
  ImageView ivServiceIcon;
  @BindView(R.id.fragment_service_booking_confirmation_iv_service_image)
  ImageCardView ivServiceImage;
  @BindView(R.id.fragment_service_booking_confirmation_tv_service_name)
  TextView tvServiceName;
  @BindView(R.id.fragment_service_booking_confirmation_tv_quantity)
  TextView tvQuantity;
  @BindView(R.id.fragment_service_booking_confirmation_tv_service_price)
  TextView tvServicePrice;
  @BindView(R.id.fragment_service_booking_confirmation_iv_location_icon)
  ImageView ivLocationIcon;
  @BindView(R.id.fragment_service_booking_confirmation_tv_location)
  TextView tvLocation;
  @BindView(R.id.fragment_service_booking_confirmation_tv_date)
  TextView tvDay;
  @BindView(R.id.fragment_service_booking_confirmation_tv_time_slot)
  TextView tvTimeSlot;
  @BindView(R.id.fragment_service_booking_confirmation_iv_datetime_icon)
  ImageView ivDatetimeIcon;
  @BindView(R.id.fragment_service_booking_confirmation_iv_note_icon)
  ImageView ivNoteIcon;
  @BindView(R.id.fragment_service_booking_confirmation_tv_note)
  TextView tvNote;
  @BindView(R.id.fragment_service_booking_confirmation_rl_total_price_container)
  RelativeLayout rlTotalPriceContainer;
  @BindView(R.id.fragment_service_booking_confirmation_rl_btn_complete_booking)
  RelativeLayout btnCompleteBooking;
  @BindView(R.id.fragment_service_booking_confirmation_tv_complete_booking)
  TextView tvCompleteBooking;
  @BindView(R.id.fragment_service_booking_confirmation_tv_total)
  TextView tvTotal;
  @BindView(R.id.fragment_service_booking_confirmation_tv_total_price)
  TextView tvTotalPrice;
  @BindView(R.id.fragment_service_booking_confirmation_iv_decoration_line_left)
  ImageView ivDecorationLineLeft;
  @BindView(R.id.fragment_service_booking_confirmation_iv_decoration_line_right)
  ImageView ivDecorationLineRight;

  private GoSellUser goSellUser;
  /**
   * The booking values below are copied from the host activity in initView, and
   * onCompleteBookingClick reads them back, so initView must have run before the button is tapped.
   */
  private String contactName;
  private String phoneNumber;
  private String email;
  private String note;

  private GSProductModel gsServiceModel;

  private String selectedLocation;
  private Date selectedDate;
  private String selectedTimeSlot;

  /**
   * Starts at one and is replaced by the activity's quantity in initView.
   */
  private int quantity = 1;
  /**
   * Scoped to this fragment through ViewModelProviders.of(this), so its state is not shared with
   * the activity or with sibling fragments.
   */
  private ServiceBookingViewModel viewModel;

  @Override
  public boolean onFragmentBackPress() {
    return false;
  }

  @Override
  protected void initView(View view) {
    // Returning true consumes every touch on the root view, so touches do not fall through to
    // views lying beneath this layout.
    view.setOnTouchListener((v, event) -> true);
    viewModel = ViewModelProviders.of(this).get(ServiceBookingViewModel.class);
    actionBarBasic.setTitle(getString(R.string.shopping_cart_label_confirmation));
    actionBarBasic.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
    actionBarBasic.setBackBtnClicked(v -> {
      if (getLifecycleActivity() != null) {
        getLifecycleActivity().onBackPressed();
      }
    });
    vHeaderBackground.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
    tvCompleteBooking.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
    ivServiceIcon.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);
    ivLocationIcon.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);
    ivDatetimeIcon.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);
    ivNoteIcon.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);
    tvTotalPrice.setTextColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
    tvTotal.setTextColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
    // The total-price container gets a faint wash of the primary color at alpha 0.07 instead of
    // the full color.
    rlTotalPriceContainer.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryIntWithAlpha(0.07f),
        PorterDuff.Mode.SRC_ATOP);
    // The cached user supplies the avatar and, when it has a mobile number, the displayed phone; a
    // null cache leaves the avatar unset.
    goSellUser = AppUtils.getGoSellUserCache();
    if (goSellUser != null) {
      ivUserIcon.loadImage(goSellUser.getAvatar());
    }
    if (getLifecycleActivity() instanceof ServiceBookingActivity) {
      contactName = ((ServiceBookingActivity) getLifecycleActivity()).getContactName();
      tvUserName.setText(contactName);

      phoneNumber = ((ServiceBookingActivity) getLifecycleActivity()).getPhoneNumber();
      // The displayed number prefers the cached user's own country code and number, falling back
      // to the activity's number with a "+84" prefix. Only the displayed text differs, because the
      // request always sends the activity's phoneNumber.
      if (goSellUser != null && goSellUser.getMobile() != null) {
        tvPhoneNumber.setText(CheckPhoneNumberUtils.resolvePhoneNumberEx(goSellUser.getMobile().getCountryCode(), goSellUser.getMobile().getPhoneNumber()));
      } else {
        tvPhoneNumber.setText(CheckPhoneNumberUtils.resolvePhoneNumberEx("+84", phoneNumber));
      }

      email = ((ServiceBookingActivity) getLifecycleActivity()).getEmail();
      // With no email, the email row is hidden and both decoration lines get a 108dp top margin
      // instead of 130dp, which moves them up by 22dp. The 38dp side margins stay the same in both
      // cases.
      if (StringUtils.isEmpty(email)) {
        tvEmail.setVisibility(View.GONE);
        ((ConstraintLayout.LayoutParams) ivDecorationLineLeft.getLayoutParams()).setMargins(AppUtils.dpToPixel(38, getContext()), AppUtils.dpToPixel(108, getContext()), 0, 0);
        ((ConstraintLayout.LayoutParams) ivDecorationLineRight.getLayoutParams()).setMargins(0, AppUtils.dpToPixel(108, getContext()), AppUtils.dpToPixel(38, getContext()), 0);
      } else {
        tvEmail.setVisibility(View.VISIBLE);
        tvEmail.setText(email);
        ((ConstraintLayout.LayoutParams) ivDecorationLineLeft.getLayoutParams()).setMargins(AppUtils.dpToPixel(38, getContext()), AppUtils.dpToPixel(130, getContext()), 0, 0);
        ((ConstraintLayout.LayoutParams) ivDecorationLineRight.getLayoutParams()).setMargins(0, AppUtils.dpToPixel(130, getContext()), AppUtils.dpToPixel(38, getContext()), 0);
      }

      quantity = ((ServiceBookingActivity) getLifecycleActivity()).getQuantity();
      tvQuantity.setText(getString(R.string.service_booking_confirmation_quantity, String.valueOf(quantity)));

      gsServiceModel = ((ServiceBookingActivity) getLifecycleActivity()).getServiceModel();
      // The first image of the service's image list is shown as its picture.
      ivServiceImage.loadImage(gsServiceModel.getLstImages().get(0));
      tvServiceName.setText(gsServiceModel.getName());
      // The formatted unit price is followed directly by the currency, with no separator.
      tvServicePrice.setText(BCNumberFormat.formatPrice(gsServiceModel.getNewPrice()) + gsServiceModel.getCurrency());
      // The total is the quantity times the unit price, formatted once; for example, quantity 3
      // and price 150000 pass 450000 to formatPrice, and the currency is then appended.
      tvTotalPrice.setText(
          BCNumberFormat.formatPrice(((ServiceBookingActivity) getLifecycleActivity()).getQuantity() * gsServiceModel.getNewPrice())
              + gsServiceModel.getCurrency());

      selectedLocation = ((ServiceBookingActivity) getLifecycleActivity()).getSelectedLocation();
      tvLocation.setText(selectedLocation);
      selectedDate = ((ServiceBookingActivity) getLifecycleActivity()).getSelectedDay();
      // The date is shown as dd-MM-yyyy, while the request built later sends the same date as
      // yyyy-MM-dd.
      tvDay.setText(DateHelper.formatDateFromDate(selectedDate, "dd-MM-yyyy"));
      selectedTimeSlot = ((ServiceBookingActivity) getLifecycleActivity()).getSelectedTimeSlot();
      tvTimeSlot.setText(selectedTimeSlot);
      note = ((ServiceBookingActivity) getLifecycleActivity()).getNote();
      tvNote.setText(note);

      // Each event is consumed once, so a value delivered again does not replay the dialog change.
      // A RUNNING status shows the loading dialog; any other status, or null content, hides it.
      viewModel.getNetworkState().observe(this, networkStateEvent -> {
        if (!networkStateEvent.isHasBeenHandled()) {
          NetworkState networkState = networkStateEvent.getContentIfNotHandled();
          if (networkState != null && networkState.getStatus().equals(NetworkState.Status.RUNNING)) {
            showLoadingDialog();
          } else {
            hideLoadingDialog();
          }
        }
      });

      // Null content counts as failure and opens the result screen with false; a cart model opens
      // it with true. The host is checked again because the cast happens at delivery time.
      viewModel.getMakeServiceBookingStatus().observe(this, response -> {
        if (getLifecycleActivity() instanceof ServiceBookingActivity) {
          if (!response.isHasBeenHandled()) {
            MyShoppingCartModel myShoppingCartModel = response.getContentIfNotHandled();
            if (myShoppingCartModel == null) {
              ((ServiceBookingActivity) getLifecycleActivity()).loadServiceBookingResultFragment(false);
            } else {
              ((ServiceBookingActivity) getLifecycleActivity()).loadServiceBookingResultFragment(true);
            }
          }
        }
      });

    }

    // This is set outside the host check, so the button is wired in any host.
    btnCompleteBooking.setOnClickListener(new OnOneClickListener() {
      @Override
      public void onOneClick(View view) {
        onCompleteBookingClick();
      }
    });

  }

  private void onCompleteBookingClick() {
    ServiceBookingRequestModel serviceBookingRequestModel = new ServiceBookingRequestModel();
    serviceBookingRequestModel.setContactName(contactName);
    // The server-bound date uses yyyy-MM-dd, unlike the dd-MM-yyyy shown on screen.
    serviceBookingRequestModel.setDate(DateHelper.formatDateFromDate(selectedDate, "yyyy-MM-dd"));
    serviceBookingRequestModel.setItemId(gsServiceModel.getId());
    serviceBookingRequestModel.setPhoneNumber(phoneNumber);
    // Email is set only when non-empty; the other fields are set as they are, even when null.
    if (!StringUtils.isEmpty(email)) {
      serviceBookingRequestModel.setEmail(email);
    }
    serviceBookingRequestModel.setNote(note);
    serviceBookingRequestModel.setQuantity(quantity);
    // The model id is looked up on the service from the chosen location and time slot together.
    serviceBookingRequestModel.setModelId(gsServiceModel.getModelId(selectedLocation, selectedTimeSlot));

    // The outcome comes back through the getMakeServiceBookingStatus observer registered in
    // initView, not as a return value.
    viewModel.addServiceBookingToCart(serviceBookingRequestModel);
  }

  @Override
  protected int getContentViewId() {
    return R.layout.fragment_service_booking_confirmation;
  }
}
