/*
 * Connects the payment step fragment's view fields to the views in its layout, and later
 * disconnects them. The constructor looks up each id under source and casts it to the field's
 * type. Butterknife's findRequiredViewAsType throws if an id is missing or has the wrong type, so
 * the binding fails at once rather than leaving a null field. unbind sets every field back to
 * null, so the fragment holds no views after its view is gone.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.BeecowEditTextView;
import com.renrato.gosell.ui.widget.BeecowSelectList;
import com.renrato.gosell.ui.widget.FontRadioButton;

public class PagePaymentMethodFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It becomes null after unbind, which marks the binding as
   * cleared.
   */
  private PagePaymentMethodFragment target;

  /**
   * source must be the root of the inflated payment layout. Each quoted field name is used only in
   * the error text when a lookup fails.
   */
  public PagePaymentMethodFragment_ViewBinding(PagePaymentMethodFragment target, View source) {
    this.target = target;

    // These three fields are the city, district and ward pickers. The next three are the address,
    // phone and name text inputs.
    target.mInputCity = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_payment_method_city, "field 'mInputCity'", BeecowSelectList.class);
    target.mInputDistrict = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_payment_method_district, "field 'mInputDistrict'", BeecowSelectList.class);
    target.mInputWard = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_payment_method_ward, "field 'mInputWard'", BeecowSelectList.class);
    target.mInputAddress = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_payment_method_address, "field 'mInputAddress'", BeecowEditTextView.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_payment_method_input_phone, "field 'mInputPhone'", BeecowEditTextView.class);
    target.mInputName = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_payment_method_input_name, "field 'mInputName'", BeecowEditTextView.class);
    // One radio button for each payment method the layout offers. There are six in all: COD,
    // credit, ATM, bank transfer and two wallets.
    target.mRadioCod = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_payment_method_chkbox_cod, "field 'mRadioCod'", FontRadioButton.class);
    target.mRadioCredit = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_payment_method_chkbox_credit, "field 'mRadioCredit'", FontRadioButton.class);
    target.mRadioAtm = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_payment_method_chkbox_atm, "field 'mRadioAtm'", FontRadioButton.class);
    target.mRadioBankTransfer = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_payment_method_chkbox_bank_transfer, "field 'mRadioBankTransfer'", FontRadioButton.class);
    target.mRadioZaloPay = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_payment_method_chkbox_zalo_pay, "field 'mRadioZaloPay'", FontRadioButton.class);
    target.mRadioMoMo = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_payment_method_chkbox_momo, "field 'mRadioMoMo'", FontRadioButton.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_page_shopping_cart_payment_method_scroller, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PagePaymentMethodFragment target = this.target;
    // A second unbind call throws instead of doing nothing. Each binding can therefore be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are, so the binding is marked as cleared even
    // while the nulling below is still in progress.
    this.target = null;

    // Every field set in the constructor is set back to null here. A field added there must also
    // be cleared here.
    target.mInputCity = null;
    target.mInputDistrict = null;
    target.mInputWard = null;
    target.mInputAddress = null;
    target.mInputPhone = null;
    target.mInputName = null;
    target.mRadioCod = null;
    target.mRadioCredit = null;
    target.mRadioAtm = null;
    target.mRadioBankTransfer = null;
    target.mRadioZaloPay = null;
    target.mRadioMoMo = null;
    target.mScrollView = null;
  }
}
