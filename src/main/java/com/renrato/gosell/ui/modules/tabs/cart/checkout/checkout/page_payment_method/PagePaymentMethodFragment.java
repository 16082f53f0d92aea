/*
 * Shows the checkout step where the buyer picks a payment method and enters contact and
 * delivery-address details, then packs them into a request for the next step. After the view is
 * bound, initView creates a presenter, attaches this fragment as its view, and fills the form from
 * the cached user profile and from the checkout response passed to newInstance. Three pickers open
 * a selection dialog each and store the chosen city, district and ward codes in fields that the
 * presenter callbacks also overwrite. Choosing a new city clears the district and the ward.
 * isCanBeNextStep validates the form, and getInfoForNextStep builds the request and keeps the
 * delivery info in a static field that getDeliveryInfo exposes without an instance.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ScrollView;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.model.ISO3166Model;
import com.renrato.gosell.ui.general.select_city.SelectCityDialogFragment;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.adapter.CityAdapter;
import com.renrato.gosell.ui.modules.tabs.home.widget.BeecowEditTextView;
import com.renrato.gosell.ui.widget.BeecowSelectList;
import com.renrato.gosell.ui.widget.FontRadioButton;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;
import com.renrato.gosell.utils.ValidationUtils;

import java.util.List;

public class PagePaymentMethodFragment extends BaseFragment implements PagePaymentMethodView {
  @BindView(R.id.fragment_page_shopping_cart_payment_method_city)
  BeecowSelectList mInputCity;
  @BindView(R.id.fragment_page_shopping_cart_payment_method_district)
  BeecowSelectList mInputDistrict;
  @BindView(R.id.fragment_page_shopping_cart_payment_method_ward)
  BeecowSelectList mInputWard;
  @BindView(R.id.fragment_page_shopping_cart_payment_method_address)
  BeecowEditTextView mInputAddress;
  @BindView(R.id.fragment_page_shopping_cart_payment_method_input_phone)
  BeecowEditTextView mInputPhone;
  @BindView(R.id.fragment_page_shopping_cart_payment_method_input_name)
  BeecowEditTextView mInputName;
  @BindView(R.id.fragment_page_shopping_cart_payment_method_chkbox_cod)
  FontRadioButton mRadioCod;
  @BindView(R.id.fragment_page_shopping_cart_payment_method_chkbox_credit)
  FontRadioButton mRadioCredit;
  @BindView(R.id.fragment_page_shopping_cart_payment_method_chkbox_atm)
  FontRadioButton mRadioAtm;
  @BindView(R.id.fragment_page_shopping_cart_payment_method_chkbox_bank_transfer)
  FontRadioButton mRadioBankTransfer;
  @BindView(R.id.fragment_page_shopping_cart_payment_method_chkbox_zalo_pay)
  FontRadioButton mRadioZaloPay;
  @BindView(R.id.fragment_page_shopping_cart_payment_method_chkbox_momo)
  FontRadioButton mRadioMoMo;
  @BindView(R.id.fragment_page_shopping_cart_payment_method_scroller)
  ScrollView mScrollView;

  /**
   * Static, so the value last built by getInfoForNextStep is shared by every instance and outlives
   * this fragment; it stays null until that method runs with a checkout response present.
   */
  private static DeliveryInfoModel deliveryInfo;
  /**
   * Set only through setCheckoutResponse. When it is null, every payment option is disabled, the
   * saved contact and address are not used, and getInfoForNextStep returns null.
   */
  private CheckoutResponseModel checkoutResponse;
  /**
   * An empty string means a new city pick cleared the value, and null means it was never set; the
   * ward is also set to null when loading a district's wards fails. countryCode comes from the
   * profile and scopes the city dialog.
   */
  private String citySelectedCode, districtSelectedCode, wardSelectedCode, countryCode;
  private PagePaymentMethodPresenterImp presenter;
  private boolean isOrderProduct = false;
  private GoSellUser goSellUser;
  /**
   * Read once at the end of initCountry and handed to every selection dialog.
   */
  private boolean isInCountry;

  /**
   * Hands the checkout response over through the setter rather than through fragment arguments.
   */
  public static PagePaymentMethodFragment newInstance(CheckoutResponseModel checkoutResponse) {
    PagePaymentMethodFragment fragment = new PagePaymentMethodFragment();
    fragment.setCheckoutResponse(checkoutResponse);
    return fragment;
  }

  @Override
  protected void initView(View view) {
    // The presenter must be attached before fillData, because initCountry issues presenter loads
    // whose callbacks write into this view's fields and widgets.
    presenter = new PagePaymentMethodPresenterImp(new PagePaymentMethodInteractorImp());
    presenter.attachView(this);
    fillData();
  }

  @Override
  protected int getContentViewId() {
    return R.layout.fragment_page_shopping_cart_payment_method;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // presenter is still null if the view is destroyed before initView ran.
    if (presenter != null)
      presenter.detachView();
  }

  private void fillData() {
    // Must be read first: initContactInfo does nothing when it is null, and initCountry reads the
    // country and location codes from it.
    goSellUser = AppUtils.getGoSellUserCache();
    initPaymentMethod();
    initContactInfo();
    initAddress();
    initCountry();
  }

  private void initPaymentMethod() {
    // Each listener bolds its own label when checked and sets it back to regular when unchecked,
    // so a checked option stands out by its font.
    mRadioCredit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) mRadioCredit.setFont("bold");
        else mRadioCredit.setFont("regular");
      }
    });

    mRadioAtm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) mRadioAtm.setFont("bold");
        else mRadioAtm.setFont("regular");
      }
    });

    mRadioCod.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) mRadioCod.setFont("bold");
        else mRadioCod.setFont("regular");
      }
    });

    mRadioBankTransfer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) mRadioBankTransfer.setFont("bold");
        else mRadioBankTransfer.setFont("regular");
      }
    });

    mRadioZaloPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) mRadioZaloPay.setFont("bold");
        else mRadioZaloPay.setFont("regular");
      }
    });

    mRadioMoMo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) mRadioMoMo.setFont("bold");
        else mRadioMoMo.setFont("regular");
      }
    });

    // Credit, ATM, COD and bank transfer are enabled or greyed out depending on whether their
    // codes appear in the checkout's payment options.
    if (checkoutResponse != null) {
      setEnableRadioButton(mRadioCredit, checkoutResponse.getPaymentOptions().contains("VISA"));
      setEnableRadioButton(mRadioAtm, checkoutResponse.getPaymentOptions().contains("ATM"));
      setEnableRadioButton(mRadioCod, checkoutResponse.getPaymentOptions().contains("COD"));
      setEnableRadioButton(mRadioBankTransfer, checkoutResponse.getPaymentOptions().contains("BANK_TRANSFER"));

      // Preselects the first available option in the order bank transfer, COD, VISA, ATM. For
      // example, options [VISA, COD] check COD. If none of the four is offered, nothing is
      // checked.
      if (checkoutResponse.getPaymentOptions().contains("BANK_TRANSFER")) {
        mRadioBankTransfer.setChecked(true);
      } else if (checkoutResponse.getPaymentOptions().contains("COD")) {
        mRadioCod.setChecked(true);
      } else if (checkoutResponse.getPaymentOptions().contains("VISA")) {
        mRadioCredit.setChecked(true);
      } else if (checkoutResponse.getPaymentOptions().contains("ATM")) {
        mRadioAtm.setChecked(true);
      }
    } else {
      // Without a checkout response all six options are disabled, and none is checked.
      setEnableRadioButton(mRadioCredit, false);
      setEnableRadioButton(mRadioAtm, false);
      setEnableRadioButton(mRadioCod, false);
      setEnableRadioButton(mRadioBankTransfer, false);
      setEnableRadioButton(mRadioZaloPay, false);
      setEnableRadioButton(mRadioMoMo, false);
    }
  }

  /**
   * Black text marks an enabled option and grey text a disabled one; setEnabled is what actually
   * blocks taps.
   */
  private void setEnableRadioButton(RadioButton button, boolean isEnable) {
    if (isEnable) {
      button.setTextColor(Color.parseColor("#000000"));
    } else {
      button.setTextColor(Color.parseColor("#808080"));
    }
    button.setEnabled(isEnable);
  }

  private void initContactInfo() {
    if (goSellUser != null) {
      // Uses the delivery info saved on the checkout's buyer only when it carries a phone number,
      // and also fills the address from it. Otherwise it falls back to the profile's name and
      // phone and leaves the address empty.
      if (checkoutResponse != null
          && checkoutResponse.getBuyer() != null
          && checkoutResponse.getBuyer().getDeliveryInfo() != null
          && checkoutResponse.getBuyer().getDeliveryInfo().getPhoneNumber() != null) {
        // A name containing "guest_" is left out, so the name field stays empty for such a
        // placeholder name.
        if (!checkoutResponse.getBuyer().getDeliveryInfo().getContactName().contains("guest_"))
          mInputName.getEditText().setText(checkoutResponse.getBuyer().getDeliveryInfo().getContactName());
        mInputPhone.getEditText().setText(StringUtils.removePhoneCountryCode(checkoutResponse.getBuyer().getDeliveryInfo().getPhoneNumber()));
        mInputAddress.getEditText().setText(checkoutResponse.getBuyer().getDeliveryInfo().getAddress());
      } else {
        if (!goSellUser.getDisplayName().contains("guest_"))
          mInputName.getEditText().setText(goSellUser.getDisplayName());
        mInputPhone.getEditText().setText(StringUtils.removePhoneCountryCode(goSellUser.getPhoneNumber()));
      }
    }
  }

  private void initAddress() {
    // The pickers depend on each other: the district dialog needs a city code and the ward dialog
    // needs district text, and their show methods check for these.
    mInputCity.setItemClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showSelectCity();
      }
    });
    mInputDistrict.setItemClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showSelectDistrict();
      }
    });
    mInputWard.setItemClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showSelectWard();
      }
    });
  }

  private void initCountry() {
    // Upper-cased here and cut to two letters below, so a longer code such as "VNM" still matches
    // the "VN" case.
    String country = goSellUser.getCountryCode().toUpperCase();
    // Kept in its original case because it is passed to the city dialog as is.
    countryCode = goSellUser.getCountryCode();
    // The profile location is the fallback city; the checkout's saved location replaces it below
    // when delivery info exists and has one.
    citySelectedCode = goSellUser.getLocationCode();

    // Get old address data
    if (checkoutResponse != null
        && checkoutResponse.getBuyer() != null
        && checkoutResponse.getBuyer().getDeliveryInfo() != null) {
      // A saved district replaces the district code. The ward code is copied only together with a
      // district code, so a ward is never restored on its own.
      if (checkoutResponse.getBuyer().getDeliveryInfo().getLocationCode() != null)
        citySelectedCode = checkoutResponse.getBuyer().getDeliveryInfo().getLocationCode();
      if (checkoutResponse.getBuyer().getDeliveryInfo().getDistrictCode() != null) {
        districtSelectedCode = checkoutResponse.getBuyer().getDeliveryInfo().getDistrictCode();
        wardSelectedCode = checkoutResponse.getBuyer().getDeliveryInfo().getWardCode();
      }
    }

    if (country.length() > 2)
      country = country.substring(0, 2);

    // Only VN and MM relabel the fields and set their error texts; for MM the first level is a
    // state or region and the second a city. Any other country keeps the widgets' existing titles
    // and errors.
    switch (country) {
      case "VN":
        mInputCity.setTitle(AppUtils.getString(R.string.hint_city_province));
        mInputCity.setError(AppUtils.getString(R.string.error_city_province));
        mInputDistrict.setTitle(AppUtils.getString(R.string.hint_district));
        mInputDistrict.setError(AppUtils.getString(R.string.error_district));
        mInputWard.setError(AppUtils.getString(R.string.error_ward));
        break;

      case "MM":
        mInputCity.setTitle(AppUtils.getString(R.string.hint_state_region));
        mInputCity.setError(AppUtils.getString(R.string.error_state_region));
        mInputDistrict.setTitle(AppUtils.getString(R.string.market_text_city_vn));
        mInputDistrict.setError(AppUtils.getString(R.string.error_city));
        mInputWard.setError(AppUtils.getString(R.string.error_ward));
        break;
    }

    // Codes containing "VN-OTHER", and no code (a guest without a saved address), skip the city
    // lookup, so the city field is not filled from the server.
    if (citySelectedCode != null && !citySelectedCode.contains("VN-OTHER"))
      presenter.loadCityByCode(citySelectedCode);
    // A restored district is loaded by its code. Without one, loadFirstDistrict is requested with
    // the city code, even when that code is null or contains "VN-OTHER".
    if (districtSelectedCode != null)
      presenter.loadDistrictByCode(districtSelectedCode);
    else presenter.loadFirstDistrict(citySelectedCode);
    // The ward's label and code come back through onLoadWardByCodeSuccess.
    if (wardSelectedCode != null)
      presenter.loadWardByCode(wardSelectedCode);

    isInCountry = AppUtils.isInCountry();
  }

  private void showSelectCity() {
    // The dialog lists cities for the country, preselects the current city and reuses the field
    // title that initCountry set.
    SelectCityDialogFragment mDialog = new SelectCityDialogFragment(countryCode, citySelectedCode, SelectCityDialogFragment.SelectType.SELECT_CITY, mInputCity.getTitle());
    mDialog.setInCountry(isInCountry);
    mDialog.setListener(new CityAdapter.CitySelectedListener() {
      @Override
      public void onSelected(ISO3166Model model) {
        // Picking the same city again (compared without case) keeps the district and ward and
        // leaves the dialog open, because the return comes before dismiss.
        if (model.getCode().equalsIgnoreCase(citySelectedCode)) return;
        // The first district is requested before citySelectedCode is overwritten. District and
        // ward are then cleared to empty strings, so isCanBeNextStep fails until they are picked
        // again for the new city.
        presenter.loadFirstDistrict(model.getCode());
        citySelectedCode = model.getCode();
        districtSelectedCode = "";
        mInputDistrict.setTextSelected("");
        mInputWard.setTextSelected("");
        wardSelectedCode = "";
        mInputCity.setTextSelected(model.getDisplayCountry());
        mInputAddress.getEditText().requestFocus();
        mDialog.dismiss();
      }
    });
    mDialog.showDialog(getChildFragmentManager());
  }

  private void showSelectDistrict() {
    // With no city code the tap is ignored. The city code is the parent that the district dialog
    // lists under.
    if (StringUtils.isEmpty(citySelectedCode)) return;
    SelectCityDialogFragment mDialog = new SelectCityDialogFragment(citySelectedCode, districtSelectedCode, SelectCityDialogFragment.SelectType.SELECT_DISTRICT, mInputDistrict.getTitle());
    mDialog.setInCountry(isInCountry);
    mDialog.setListener(new CityAdapter.CitySelectedListener() {
      @Override
      public void onSelected(ISO3166Model model) {
        districtSelectedCode = model.getCode();
        mInputDistrict.setTextSelected(model.getDisplayCountry());
        mInputAddress.getEditText().requestFocus();
        // Both ward-list callbacks in this class clear the current ward, so the previous
        // district's ward is dropped whether the load succeeds or fails.
        presenter.loadWardByDistrictCode(model.getCode());
        mDialog.dismiss();
      }
    });
    mDialog.showDialog(getChildFragmentManager());
  }

  private void showSelectWard() {
    // Checks the district's displayed text, not districtSelectedCode, so a district that is known
    // by code but has no label yet blocks the ward dialog.
    if (StringUtils.isEmpty(mInputDistrict.getText())) return;
    SelectCityDialogFragment mDialog = new SelectCityDialogFragment(districtSelectedCode, wardSelectedCode, SelectCityDialogFragment.SelectType.SELECT_WARD, mInputWard.getTitle());
    mDialog.setInCountry(isInCountry);
    mDialog.setListener(new CityAdapter.CitySelectedListener() {
      @Override
      public void onSelected(ISO3166Model model) {
        wardSelectedCode = model.getCode();
        mInputWard.setTextSelected(model.getDisplayCountry());
        mInputAddress.getEditText().requestFocus();
        mDialog.dismiss();
      }
    });
    mDialog.showDialog(getChildFragmentManager());
  }

  public void scrollToContactInfo() {
    mInputName.getEditText().requestFocus();
    // Places the cursor after the existing name text.
    mInputName.getEditText().setSelection(mInputName.getEditText().getText().length());
  }

  public void scrollToPaymentMethod() {
    // Focuses the first payment option and scrolls to the top, where the payment section is.
    mRadioCredit.requestFocus();
    mScrollView.fullScroll(View.FOCUS_UP);
  }

  /**
   * Checks every field instead of stopping at the first error, so all invalid fields show errors
   * at once. Among address, phone and name the last failing check takes focus, which means name
   * wins over phone and phone over address. District and ward only show an error and take no
   * focus.
   */
  public boolean isCanBeNextStep() {
    boolean isCanBeNextStep = true;
    if (StringUtils.isEmpty(mInputAddress.getText())) {
      mInputAddress.showError();
      mInputAddress.getEditText().requestFocus();
      isCanBeNextStep = false;
    }
    if (!ValidationUtils.isValidPhone(mInputPhone.getText())) {
      mInputPhone.showError();
      mInputPhone.getEditText().requestFocus();
      isCanBeNextStep = false;
    }
    if (StringUtils.isEmpty(mInputName.getText())) {
      mInputName.showError();
      mInputName.getEditText().requestFocus();
      isCanBeNextStep = false;
    }
    if (StringUtils.isEmpty(mInputDistrict.getText())) {
      mInputDistrict.showError();
      isCanBeNextStep = false;
    }
    if (StringUtils.isEmpty(mInputWard.getText())) {
      mInputWard.showError();
      isCanBeNextStep = false;
    }

    // The scroll to the bottom is posted to the view's message queue, so it runs after the current
    // error and focus updates have been handled.
    if (!isCanBeNextStep)
      mScrollView.post(new Runnable() {
        @Override
        public void run() {
          mScrollView.fullScroll(View.FOCUS_DOWN);
        }
      });
    return isCanBeNextStep;
  }

  /**
   * Returns the delivery info from the most recent getInfoForNextStep call by any instance, or
   * null if none has run.
   */
  public static DeliveryInfoModel getDeliveryInfo() {
    return deliveryInfo;
  }

  public CheckoutDeliveryAndPaymentInfoPostModel getInfoForNextStep() {
    if (checkoutResponse != null) {
      CheckoutDeliveryAndPaymentInfoPostModel request = new CheckoutDeliveryAndPaymentInfoPostModel();
      request.setBcOrderGroupId(checkoutResponse.getId());
      // Uses the same payment codes that initPaymentMethod reads, plus ZALO and MOMO for the last
      // two options. If no option is checked, the payment method stays unset.
      if (mRadioAtm.isChecked())
        request.setPaymentMethod("ATM");
      else if (mRadioCod.isChecked())
        request.setPaymentMethod("COD");
      else if (mRadioCredit.isChecked())
        request.setPaymentMethod("VISA");
      else if (mRadioBankTransfer.isChecked())
        request.setPaymentMethod("BANK_TRANSFER");
      else if (mRadioZaloPay.isChecked())
        request.setPaymentMethod("ZALO");
      else if (mRadioMoMo.isChecked())
        request.setPaymentMethod("MOMO");

      // Replaces the static delivery info with the form values. String.valueOf turns a null
      // district or ward code into the text "null".
      deliveryInfo = new DeliveryInfoModel();
      deliveryInfo.setContactName(mInputName.getText());
      deliveryInfo.setPhoneNumber(mInputPhone.getText());
      deliveryInfo.setAddress(mInputAddress.getText());
      deliveryInfo.setLocationCode(citySelectedCode);
      deliveryInfo.setDistrictCode(String.valueOf(districtSelectedCode));
      deliveryInfo.setWardCode(String.valueOf(wardSelectedCode));
      deliveryInfo.setDistrictName(mInputDistrict.getText());
      deliveryInfo.setCityName(mInputCity.getText());
      deliveryInfo.setWardName(mInputWard.getText());
      // The user cache is read again here, and the email is added only when it is not empty.
      if (!StringUtils.isEmpty(AppUtils.getGoSellUserCache().getEmail()))
        deliveryInfo.setEmail(AppUtils.getGoSellUserCache().getEmail());
      request.setDeliveryInfoModel(deliveryInfo);

      return request;
    }
    return null;
  }

  public void cancelCheckout() {
    // Does nothing before initView has created the presenter, or when no checkout response is set.
    if (presenter != null && checkoutResponse != null)
      presenter.cancelCheckout(checkoutResponse.getId());
  }

  @Override
  public boolean onFragmentBackPress() {
    // Always returns false; this fragment does no back handling of its own.
    return false;
  }

  @Override
  public void showLoading(boolean isShow) {
    if (isShow)
      showLoadingDialog();
    else hideLoadingDialog();
  }

  @Override
  public void onLoadFirstDistrictSuccess(ISO3166Model model) {
  }

  @Override
  public void onLoadDistrictByCodeSuccess(ISO3166Model model) {
    // Replaces the stored district code and label with the loaded model's values and leaves the
    // ward as it is.
    districtSelectedCode = model.getCode();
    mInputDistrict.setTextSelected(model.getDisplayCountry());
  }

  @Override
  public void onLoadCityByCodeSuccess(ISO3166Model model) {
    // Handles the city lookup from initCountry: the returned model's code replaces the stored one
    // and its display name fills the field.
    citySelectedCode = model.getCode();
    mInputCity.setTextSelected(model.getDisplayCountry());
  }

  @Override
  public void onLoadWardByDistrictCodeSuccess(List<ISO3166Model> models) {
    // Each time a district's wards load, the ward is cleared to an empty code.
    mInputWard.setTextSelected("");
    wardSelectedCode = "";
  }

  @Override
  public void onLoadWardByCodeSuccess(ISO3166Model model) {
    wardSelectedCode = model.getCode();
    mInputWard.setTextSelected(model.getDisplayCountry());
  }

  @Override
  public void onLoadWardByDistrictCodeFail() {
    // On failure the ward code becomes null, unlike the empty string set on success.
    mInputWard.setTextSelected("");
    wardSelectedCode = null;
  }

  public void setCheckoutResponse(CheckoutResponseModel checkoutResponse) {
    // Must be called before initView, because the payment options, contact info and saved address
    // are all read from this value there.
    this.checkoutResponse = checkoutResponse;
  }
}
