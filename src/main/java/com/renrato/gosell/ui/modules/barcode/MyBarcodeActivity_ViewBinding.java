/*
 * Looks up the four views of MyBarcodeActivity by id and assigns them to its fields, then sets
 * those fields back to null on unbind. Binding happens entirely in the constructors, so the
 * activity's fields are usable as soon as one returns.
 */
package com.renrato.gosell.ui.modules.barcode;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

public class MyBarcodeActivity_ViewBinding implements Unbinder {
  private MyBarcodeActivity target;

  public MyBarcodeActivity_ViewBinding(MyBarcodeActivity target) {
    // With no explicit root, the search starts at the window's decor view, so views are found
    // anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public MyBarcodeActivity_ViewBinding(MyBarcodeActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup fails with a message naming the field if the id is absent or
    // the view has another type, so layout changes surface here at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_my_barcode_toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.activity_my_barcode_tv_user_name, "field 'tvUserName'", FontTextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.activity_my_barcode_tv_code, "field 'tvCode'", FontTextView.class);
    target.icBarcode = Utils.findRequiredViewAsType(source, R.id.activity_my_barcode_iv_code, "field 'icBarcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyBarcodeActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.mToolbar = null;
    target.tvUserName = null;
    target.tvCode = null;
    target.icBarcode = null;
  }
}
