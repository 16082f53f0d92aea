/*
 * Drives the form where a user sets up one service booking before it goes to the cart. initView
 * reads the intent once into the shared parameters view model, prefills the contact fields and
 * wires observers, so later changes to service, location, date or slot reach the text views
 * through those observers. The location and date-time steps are fragments stacked over the form in
 * one container. submit validates the input and asks bookingViewModel to add or edit, and the
 * result event goes through onBooked.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.parameter_confirmation;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.booking.service_booking.ServiceBookingActivity;
import com.renrato.gosell.ui.modules.booking.service_booking.ServiceBookingViewModel;
import com.renrato.gosell.ui.modules.booking.service_booking.booking_result.ServiceBookingResultFragment;
import com.renrato.gosell.ui.modules.booking.service_booking.choose_date_time.ServiceBookingChooseDateTimeFragment;
import com.renrato.gosell.ui.modules.booking.service_booking.choose_location.ServiceBookingChooseLocationFragment;
import com.renrato.gosell.ui.modules.booking.service_booking_cart.ServiceBookingCartActivity;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ServiceBookingRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.DateHelper;
import com.renrato.gosell.utils.StringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The booking's parameters: the service, its location (changed through the location step), date
 * and time slot (through the date-time step), quantity, contact and note. It puts the booking
 * into the service cart (BOOK_NOW then opens the cart with it chosen), or changes the cart's
 * booking it was opened for (SERVICE_CART_ITEM, answered with RESULT_OK).
 */
public class ServiceBookingParameterConfirmationActivity extends BaseActivity {

    /**
     * Filled from these ids by ServiceBookingParameterConfirmationActivity_ViewBinding; the fields
     * stay package-visible so that class can assign them.
     */
    @BindView(R.id.activity_service_booking_parameter_confirmation_action_bar)
    ActionBarBasic actionBar;
    @BindView(R.id.activity_service_booking_parameter_confirmation_iv_service_image)
    ImageView ivServiceImage;
    @BindView(R.id.activity_service_booking_parameter_confirmation_tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.activity_service_booking_parameter_confirmation_tv_service_price)
    TextView tvServicePrice;
    @BindView(R.id.activity_service_booking_parameter_confirmation_ll_location)
    LinearLayout llLocation;
    @BindView(R.id.activity_service_booking_parameter_confirmation_tv_location)
    TextView tvLocation;
    @BindView(R.id.activity_service_booking_parameter_confirmation_ll_date_time)
    LinearLayout llDateTime;
    @BindView(R.id.activity_service_booking_parameter_confirmation_tv_date)
    TextView tvDate;
    @BindView(R.id.activity_service_booking_parameter_confirmation_tv_time_slot)
    TextView tvTimeSlot;
    @BindView(R.id.activity_service_booking_parameter_confirmation_tv_minus)
    TextView tvMinus;
    @BindView(R.id.activity_service_booking_parameter_confirmation_tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.activity_service_booking_parameter_confirmation_tv_plus)
    TextView tvPlus;
    @BindView(R.id.activity_service_booking_parameter_confirmation_edt_contact_name)
    EditText edtContactName;
    @BindView(R.id.activity_service_booking_parameter_confirmation_edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.activity_service_booking_parameter_confirmation_edt_email)
    EditText edtEmail;
    @BindView(R.id.activity_service_booking_parameter_confirmation_edt_note)
    EditText edtNote;
    @BindView(R.id.activity_service_booking_parameter_confirmation_tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.activity_service_booking_parameter_confirmation_tv_submit)
    TextView tvSubmit;

    /**
     * Activity-scoped, so it outlives rotation; it is the store the location and date-time steps
     * share with this form.
     */
    private ServiceBookingParameterConfirmationViewModel viewModel;
    /**
     * Runs the cart add or edit request and publishes its loading state and the resulting cart as
     * one-shot events.
     */
    private ServiceBookingViewModel bookingViewModel;
    private String actionType;
    /**
     * Non-null when editing a booking already in the cart. It then decides the label, loads the
     * service by id, sends an edit and ends with RESULT_OK.
     */
    private ShoppingCartItem serviceCartItem;
    /**
     * Kept at 1 or more by the minus button; plus sets no upper limit.
     */
    private int quantity = 1;
    /**
     * Model id resolved in submit and needed again in onBooked for the cart intent, because the
     * request itself is not kept.
     */
    private Long bookedModelId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_booking_parameter_confirmation;
    }

    @Override
    protected void initView() {
        // Both come from the activity's ViewModelStore, so they survive recreation while the
        // activity fields above do not.
        viewModel = ViewModelProviders.of(this).get(ServiceBookingParameterConfirmationViewModel.class);
        bookingViewModel = ViewModelProviders.of(this).get(ServiceBookingViewModel.class);
        actionType = getIntent().getStringExtra("SERVICE_ACTION_TYPE");
        serviceCartItem = getIntent().getParcelableExtra("SERVICE_CART_ITEM");

        int colorPrimary = GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt();
        actionBar.setBackgroundColor(colorPrimary);
        actionBar.setTitle(getString(R.string.service_booking_parameters_title));
        actionBar.setBackBtnClicked(v -> onBackPressed());
        tvSubmit.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
        // Label order: any cart item means save, else BOOK_NOW means book now, else add to cart.
        tvSubmit.setText(serviceCartItem != null ? R.string.service_booking_save
                : "BOOK_NOW".equals(actionType) ? R.string.service_booking_book_now : R.string.service_booking_add_to_cart);

        // Intent values seed the view model only while it has no service. After a rotation, the
        // user's changed location, date or slot is therefore not overwritten by the original
        // extras.
        if (viewModel.getService().getValue() == null) {
            // The booking steps hand over a java.util.Date, the cart its "yyyy-MM-dd" text.
            Serializable date = getIntent().getSerializableExtra("SELECTED_DATE");
            viewModel.setSelectedDateTime(date instanceof Date ? DateHelper.formatDateFromDate((Date) date, "yyyy-MM-dd") : (String) date,
                    getIntent().getStringExtra("SELECTED_TIME_SLOT"));
            viewModel.setSelectedLocation(getIntent().getStringExtra("SELECTED_LOCATION"));
            if (serviceCartItem != null) {
                quantity = serviceCartItem.getQuantity().intValue();
                // Asynchronous: the screen shows no service until the load posts it, and the
                // location and date-time rows do nothing until then.
                viewModel.loadService(serviceCartItem.getItemId());
            } else if (ServiceBookingActivity.gsServiceModel != null) {
                // Taken before the booking steps close and clear it.
                viewModel.setService(ServiceBookingActivity.gsServiceModel);
            }
        }

        // Contact fields are prefilled only for a logged-in cached user, and the phone is shown
        // without its country code.
        GoSellUser user = AppUtils.getGoSellUserCache();
        if (user != null && user.isLogged()) {
            edtContactName.setText(user.getDisplayName());
            if (user.getMobile() != null) {
                edtPhoneNumber.setText(StringUtils.removePhoneCountryCode(user.getMobile().getPhoneNumber()));
            }
            edtEmail.setText(user.getEmail());
        }

        viewModel.getService().observe(this, service -> {
            // Takes the first image, so the service must have at least one. Glide is given the
            // application context, which ties the request to the app's lifecycle rather than this
            // activity's.
            Glide.with(GoSellApplication.getInstance()).load(service.getLstImages().get(0).getFullUrl())
                    .placeholder(R.drawable.place_holder_default_image).into(ivServiceImage);
            tvServiceName.setText(service.getName());
            tvServicePrice.setText(BCNumberFormat.formatPrice(service.getNewPrice()) + service.getCurrency());
            // Runs again once the price is known, because quantity changes made before the service
            // arrived showed no total.
            showQuantity();
            // A newly arrived service may not offer the intent's slot at the chosen location, so
            // the check runs here as well as on location change.
            dropTimeSlotOfOtherLocation();
        });
        viewModel.getSelectedLocation().observe(this, location -> {
            tvLocation.setText(location);
            dropTimeSlotOfOtherLocation();
        });
        viewModel.getSelectedDate().observe(this, date -> tvDate.setText(DateHelper.formatBookingDate(date, getString(R.string.format_date_at_time))));
        viewModel.getSelectedTimeSlot().observe(this, timeSlot -> tvTimeSlot.setText(timeSlot));

        // The step opens only once a service is present, and it gets the current location as its
        // "selected_location" argument.
        llLocation.setOnClickListener(v -> {
            if (viewModel.getService().getValue() != null) {
                ServiceBookingChooseLocationFragment fragment = new ServiceBookingChooseLocationFragment();
                Bundle arguments = new Bundle();
                arguments.putString("selected_location", viewModel.getSelectedLocation().getValue());
                fragment.setArguments(arguments);
                showStep(fragment);
            }
        });
        llDateTime.setOnClickListener(v -> {
            GSProductModel service = viewModel.getService().getValue();
            if (service != null && service.getServiceLocationTimeSlots() != null) {
                ServiceBookingChooseDateTimeFragment fragment = new ServiceBookingChooseDateTimeFragment();
                // Passes only the current location's slots; a location with no entry in the map
                // gives the step null.
                fragment.setTimeSlots(service.getServiceLocationTimeSlots().get(viewModel.getSelectedLocation().getValue()));
                showStep(fragment);
            }
        });
        tvMinus.setOnClickListener(v -> {
            // With quantity 1, minus gives max(1, 0) = 1, so the count never reaches 0.
            quantity = Math.max(1, quantity - 1);
            showQuantity();
        });
        tvPlus.setOnClickListener(v -> {
            quantity++;
            showQuantity();
        });
        tvSubmit.setOnClickListener(v -> submit());

        // getContentIfNotHandled consumes the event, and a null result means it was already
        // handled, so neither branch runs. LOADING shows the dialog and any other state hides it.
        bookingViewModel.getNetworkState().observe(this, event -> {
            NetworkState networkState = event.getContentIfNotHandled();
            if (networkState == NetworkState.LOADING) {
                showLoadingDialog();
            } else if (networkState != null) {
                hideLoadingDialog();
            }
        });
        bookingViewModel.getMakeServiceBookingStatus().observe(this, event -> {
            // Checking first keeps a cart event that is redelivered to a new observer, as after
            // rotation, from being acted on twice.
            if (!event.isHasBeenHandled()) {
                onBooked(event.getContentIfNotHandled());
            }
        });
    }

    /**
     * The total is quantity × new price: for example, 3 × 150000 passes 450000 to formatPrice,
     * followed by the currency. Without a service only the count changes.
     */
    private void showQuantity() {
        tvQuantity.setText(String.valueOf(quantity));
        GSProductModel service = viewModel.getService().getValue();
        if (service != null) {
            tvTotalPrice.setText(BCNumberFormat.formatPrice(quantity * service.getNewPrice()) + service.getCurrency());
        }
    }

    /**
     * A time slot is kept only while the chosen location offers it.
     */
    private void dropTimeSlotOfOtherLocation() {
        GSProductModel service = viewModel.getService().getValue();
        String timeSlot = viewModel.getSelectedTimeSlot().getValue();
        // Skipped while there is no service, no location map or no slot yet.
        if (service != null && service.getServiceLocationTimeSlots() != null && !StringUtils.isEmpty(timeSlot)) {
            List<String> timeSlots = service.getServiceLocationTimeSlots().get(viewModel.getSelectedLocation().getValue());
            // Example: slot "09:00" is chosen at location A, then B is selected and its list lacks
            // "09:00". The slot becomes "" while the date is kept, so submit asks for a slot
            // again.
            if (timeSlots == null || !timeSlots.contains(timeSlot)) {
                viewModel.setSelectedDateTime(viewModel.getSelectedDate().getValue(), "");
            }
        }
    }

    /**
     * Using add, not replace, keeps the form alive under the step. With the back stack entry, Back
     * or popBackStack removes the step with the reverse slide.
     */
    private void showStep(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .add(R.id.activity_service_booking_parameter_confirmation_fl_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void submit() {
        GSProductModel service = viewModel.getService().getValue();
        if (service == null) {
            return;
        }
        String timeSlot = viewModel.getSelectedTimeSlot().getValue();
        // A null id from this location and slot pair is refused below, along with an empty slot or
        // date, and all of these show the same time-slot toast.
        bookedModelId = service.getModelId(viewModel.getSelectedLocation().getValue(), timeSlot);
        if (StringUtils.isEmpty(timeSlot) || bookedModelId == null || StringUtils.isEmpty(viewModel.getSelectedDate().getValue())) {
            GoSellToast.shortMessage(R.string.service_choose_time_slot_required);
            return;
        }
        ServiceBookingRequestModel requestModel = new ServiceBookingRequestModel();
        requestModel.setItemId(service.getId());
        requestModel.setModelId(bookedModelId);
        requestModel.setDate(viewModel.getSelectedDate().getValue());
        requestModel.setQuantity(quantity);
        requestModel.setContactName(edtContactName.getText().toString());
        requestModel.setPhoneNumber(edtPhoneNumber.getText().toString());
        // Email is sent only when typed; name, phone and note are sent as typed, even when empty.
        if (!StringUtils.isEmpty(edtEmail.getText().toString())) {
            requestModel.setEmail(edtEmail.getText().toString());
        }
        requestModel.setNote(edtNote.getText().toString());
        if (serviceCartItem != null) {
            bookingViewModel.editServiceBookingInCart(serviceCartItem.getId(), requestModel);
        } else {
            bookingViewModel.addServiceBookingToCart(requestModel);
        }
    }

    private void onBooked(MyShoppingCartModel cart) {
        // A null cart means the request failed, and it falls through to the result step marked
        // unsuccessful.
        if (cart != null && serviceCartItem != null) {
            setResult(RESULT_OK);
            finishActivityWithAnimation();
        } else if (cart != null && "BOOK_NOW".equals(actionType)) {
            Intent intent = new Intent(this, ServiceBookingCartActivity.class);
            intent.putExtra("SERVICE_ACTION_TYPE", actionType);
            intent.putExtra("SERVICE_ID", viewModel.getService().getValue().getId());
            // Non-null here because submit returns before sending when it is null.
            intent.putExtra("Detail_VariationModeId", bookedModelId.longValue());
            openOtherActivityWithAnimation(intent);
            // finish removes this form, so Back from the cart does not return to it.
            finish();
        } else {
            // Reached after a successful plain add to cart, or after any failure.
            ServiceBookingResultFragment resultFragment = new ServiceBookingResultFragment();
            resultFragment.setSuccessfulBookingResult(cart != null);
            showStep(resultFragment);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.activity_service_booking_parameter_confirmation_fl_container);
        // A successful result closes the whole screen, so Back cannot return to the form of a
        // booking already sent; otherwise Back pops the top step first.
        if (currentFragment instanceof ServiceBookingResultFragment && ((ServiceBookingResultFragment) currentFragment).isBookServiceSuccessfully()) {
            finishActivityWithAnimation();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finishActivityWithAnimation();
        }
    }
}
