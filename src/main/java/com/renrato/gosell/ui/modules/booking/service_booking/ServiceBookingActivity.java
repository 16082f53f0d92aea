/*
 * Drives a multi-step service booking inside one container. The user picks a location, then a date
 * and time slot, then either moves on to the parameter confirmation screen or sees a confirmation
 * step and a result step. Each step is added on top of the previous one and pushed onto the back
 * stack, so back presses pop to the earlier step. The activity keeps the shared choices (location,
 * date, slot, quantity, contact fields), which the steps read and write through its getters and
 * setters. The product arrives through the static model, which must be set before launch.
 */
package com.renrato.gosell.ui.modules.booking.service_booking;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.booking.service_booking.booking_result.ServiceBookingResultFragment;
import com.renrato.gosell.ui.modules.booking.service_booking.choose_date_time.ServiceBookingChooseDateTimeFragment;
import com.renrato.gosell.ui.modules.booking.service_booking.choose_location.ServiceBookingChooseLocationFragment;
import com.renrato.gosell.ui.modules.booking.service_booking.confirmation.ServiceBookingConfirmationFragment;
import com.renrato.gosell.ui.modules.booking.service_booking.parameter_confirmation.ServiceBookingParameterConfirmationActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import java.util.Date;
import java.util.List;

public class ServiceBookingActivity extends BaseActivity {
    /**
     * Static so the launching screen can hand over the model. onDestroy resets it to null unless
     * the screen is only being recreated (a rotation, say), so every launch must set it again.
     */
    public static GSProductModel gsServiceModel;

    @BindView(R.id.activity_service_booking_fl_fragment_container)
    FrameLayout flFragmentContainer;

    /**
     * Quantity starts at 1 and the contact strings start empty rather than null, while the
     * selected location, slot, action type and date stay null until a step sets them.
     */
    private int quantity = 1;
    private String contactName = "", phoneNumber = "", note = "", email = "";
    private String selectedLocation, selectedTimeSlot, actionType;
    private Date selectedDate;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_booking;
    }

    @Override
    protected void initView() {
        // Without a model no step is added and the screen stays empty; the load methods below all
        // read the model's slot table through it.
        if (gsServiceModel == null) {
            return;
        }

        // Passed on unchanged to the next screen by loadServiceBookingInputInformationFragment.
        actionType = getIntent().getStringExtra("SERVICE_ACTION_TYPE");
        // A recreated screen (after a rotation, say) starts the steps again: the steps it restores
        // have lost the locations and time slots they were handed.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        loadChooseLocationFragment();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so the static does not keep the model once this screen is gone,
        // including when finish() hands off to the parameter confirmation screen; a screen being
        // recreated keeps it.
        if (!isChangingConfigurations()) {
            gsServiceModel = null;
        }
        super.onDestroy();
    }

    /**
     * Adds the first step with the model's location-to-slot table. It adds without checking what
     * is on top, because initView pops the whole back stack just before, so this step lands at the
     * bottom of the stack.
     */
    public void loadChooseLocationFragment() {
        ServiceBookingChooseLocationFragment serviceBookingChooseLocationFragment = new ServiceBookingChooseLocationFragment();
        serviceBookingChooseLocationFragment.setServiceLocationTimeSlot(gsServiceModel.getServiceLocationTimeSlots());
        FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
        // Enter and exit animations for the push, then the reverse pair used when the back stack
        // pops this step.
        transition.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        // add rather than replace keeps the earlier step's fragment under this one, so a pop shows
        // it again without building it anew.
        transition.add(R.id.activity_service_booking_fl_fragment_container, serviceBookingChooseLocationFragment);
        transition.addToBackStack(null);
        transition.commit();
    }

    /**
     * Pushes the date and time step, but skips the push when that step is already on top so a
     * repeated call adds no second copy.
     */
    public void loadChooseTimeSlotFragment() {
        ServiceBookingChooseDateTimeFragment serviceBookingChooseDateTimeFragment = new ServiceBookingChooseDateTimeFragment();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.activity_service_booking_fl_fragment_container);
        if (!(currentFragment instanceof ServiceBookingChooseDateTimeFragment)) {
            if (gsServiceModel.getServiceLocationTimeSlots() != null) {
                // Slots are keyed by the chosen location, so setSelectedLocation must run first;
                // when the model has no slot table the step is pushed without slots.
                List<String> timeSlots = gsServiceModel.getServiceLocationTimeSlots().get(selectedLocation);
                serviceBookingChooseDateTimeFragment.setTimeSlots(timeSlots);
            }

            FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
            transition.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            transition.add(R.id.activity_service_booking_fl_fragment_container, serviceBookingChooseDateTimeFragment);
            transition.addToBackStack(null);
            transition.commit();
        }
    }

    /**
     * Starts the parameter confirmation activity and closes this one. Only the location, date,
     * time slot and action type travel in the intent, while quantity and contact fields stay here;
     * the Date goes as a Serializable extra.
     */
    public void loadServiceBookingInputInformationFragment() {
        Intent intent = new Intent(this, ServiceBookingParameterConfirmationActivity.class);
        intent.putExtra("SELECTED_LOCATION", selectedLocation);
        intent.putExtra("SELECTED_DATE", selectedDate);
        intent.putExtra("SELECTED_TIME_SLOT", selectedTimeSlot);
        intent.putExtra("SERVICE_ACTION_TYPE", actionType);
        openOtherActivityWithAnimation(intent);
        finish();
    }

    /**
     * Same guard as the time step: a confirmation step already on top is not added twice.
     */
    public void loadServiceBookingConfirmationFragment() {
        ServiceBookingConfirmationFragment serviceBookingConfirmationFragment = new ServiceBookingConfirmationFragment();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.activity_service_booking_fl_fragment_container);
        if (!(currentFragment instanceof ServiceBookingConfirmationFragment)) {
            FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
            transition.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            transition.add(R.id.activity_service_booking_fl_fragment_container, serviceBookingConfirmationFragment);
            transition.addToBackStack(null);
            transition.commit();
        }
    }

    /**
     * The outcome is handed to the result step before it is added; onBackPressed later reads it
     * back from that step to decide between closing and returning.
     */
    public void loadServiceBookingResultFragment(boolean isSuccessBooking) {
        ServiceBookingResultFragment serviceBookingResultFragment = new ServiceBookingResultFragment();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.activity_service_booking_fl_fragment_container);
        if (!(currentFragment instanceof ServiceBookingResultFragment)) {
            serviceBookingResultFragment.setSuccessfulBookingResult(isSuccessBooking);
            FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
            transition.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            transition.add(R.id.activity_service_booking_fl_fragment_container, serviceBookingResultFragment);
            transition.addToBackStack(null);
            transition.commit();
        }
    }

    public void setSelectedLocation(String selectedLocation) {
        this.selectedLocation = selectedLocation;
    }

    public String getSelectedLocation() {
        return selectedLocation;
    }

    /**
     * The accessors say Day but store the selectedDate field, which is sent on as SELECTED_DATE.
     */
    public void setSelectedDay(Date selectedDay) {
        this.selectedDate = selectedDay;
    }

    public Date getSelectedDay() {
        return selectedDate;
    }

    public void setTimeSlot(String timeSlot) {
        this.selectedTimeSlot = timeSlot;
    }

    public String getSelectedTimeSlot() {
        return selectedTimeSlot;
    }

    /**
     * Returns the shared static, so it is null once onDestroy has cleared it.
     */
    public GSProductModel getServiceModel() {
        return gsServiceModel;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Back is routed by the step on top of the container. On the date-time step the slot choice is
     * reset to an empty string and the location step shows again. On a failed result the back
     * stack returns to the step beneath, while a successful result or the location step closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.activity_service_booking_fl_fragment_container);
        if (currentFragment instanceof ServiceBookingChooseDateTimeFragment) {
            selectedTimeSlot = "";
            getSupportFragmentManager().popBackStack();
        } else if (currentFragment instanceof ServiceBookingConfirmationFragment) {
            getSupportFragmentManager().popBackStack();
        } else if (currentFragment instanceof ServiceBookingResultFragment) {
            ServiceBookingResultFragment serviceBookingResultFragment = (ServiceBookingResultFragment) currentFragment;
            if (serviceBookingResultFragment.isBookServiceSuccessfully()) {
                finishActivityWithAnimation();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else if (currentFragment instanceof ServiceBookingChooseLocationFragment) {
            finishActivityWithAnimation();
        } else {
            // Any other content, including an empty container when no model was given, falls to
            // the default handling.
            super.onBackPressed();
        }
    }
}
