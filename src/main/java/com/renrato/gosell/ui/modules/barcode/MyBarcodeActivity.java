/*
 * Shows the signed-in user's name and a CODE_128 barcode of their customer profile id. Once the
 * barcode image view is first laid out, the activity records its pixel size and then gets the
 * profile id. It uses the id from the cached user when one is stored; otherwise it fetches it from
 * the server, writes it into the cached user and persists that user. Drawing happens only after
 * the size is captured, because the encoder needs those dimensions.
 */
package com.renrato.gosell.ui.modules.barcode;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.barcode.model.CustomerProfileModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import retrofit2.Response;

public class MyBarcodeActivity extends BaseActivity {

    @BindView(R.id.activity_my_barcode_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.activity_my_barcode_tv_user_name)
    FontTextView tvUserName;
    @BindView(R.id.activity_my_barcode_tv_code)
    FontTextView tvCode;
    @BindView(R.id.activity_my_barcode_iv_code)
    ImageView icBarcode;

    /**
     * Pixel size of the barcode image view, copied in the layout listener; both stay 0 until the
     * first layout and are passed to the encoder as its requested width and height.
     */
    private int barcodeWidth = 0;
    private int barcodeHeight = 0;


    @Override
    protected void initView() {
        mToolbar.setBackgroundColor(colorPrimaryConfig);
        mToolbar.setNavigationIcon(R.mipmap.ic_action_back);
        mToolbar.setNavigationOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                onBackPressed();
            }
        });

        // The barcode is rendered at the image view's size, so wait for the first layout
        icBarcode.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                barcodeWidth = icBarcode.getWidth();
                barcodeHeight = icBarcode.getHeight();
                // Removing the listener inside its own callback makes it run once, so the profile
                // lookup and barcode drawing happen on the first layout only, not on every later
                // resize.
                icBarcode.removeOnLayoutChangeListener(this);
                requestCustomerProfile();
            }
        });


        tvUserName.setText(AppUtils.getGoSellUserCache().getDisplayName());
    }

    /**
     * Gets the customer profile id and hands it to showBarCode, either at once from the cache or
     * after a network round trip.
     */
    private void requestCustomerProfile() {
        long shopId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        long userId = AppUtils.getGoSellUserCache().getId();

        GoSellUser goSellUser = AppUtils.getGoSellUserCache();
        // A non-empty cached id skips the request entirely, so after one successful fetch later
        // openings draw the barcode without network access.
        if (goSellUser != null && !StringUtils.isEmpty(goSellUser.getCustomerProfileId())) {
            showBarCode(goSellUser.getCustomerProfileId());
        } else {
            // The result arrives wrapped in a retrofit Response, so the HTTP status is checked in
            // onData rather than surfacing as an error.
            GoSellApi.getGoSellService().getCustomerProfile(shopId, userId)
                    .compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribe(new BeeCowResponse<Response<CustomerProfileModel>>() {
                        @Override
                        public void onData(Response<CustomerProfileModel> customerProfileModelResponse) {
                            // Only a successful response with a body draws anything; any other
                            // status leaves the code text and image unchanged.
                            if (customerProfileModelResponse.isSuccessful()) {
                                if (customerProfileModelResponse.body() != null) {
                                    // The numeric profile id becomes the string that is both shown
                                    // as text and encoded, and persisting it synchronously fills
                                    // the cache that the check at the top of
                                    // requestCustomerProfile reads next time.
                                    String customerProfileId = String.valueOf(customerProfileModelResponse.body().getId());
                                    GoSellUser goSellUserCache = AppUtils.getGoSellUserCache();
                                    goSellUserCache.setCustomerProfileId(customerProfileId);
                                    GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(goSellUserCache);
                                    showBarCode(customerProfileId);
                                }
                            }
                        }

                        // A failed request is dropped silently, so the screen keeps the user name
                        // but shows no code or barcode.
                        @Override
                        public void onError(RestError restError) {

                        }
                    });
        }
    }

    /**
     * Sets the id as text, encodes it as CODE_128 into a bit matrix of the measured size and turns
     * that matrix into a bitmap for the image view. ZXing treats the width and height as preferred
     * minimums, so the matrix may be larger when the content needs more modules.
     */
    private void showBarCode(String customerProfileId) {
        tvCode.setText(customerProfileId);
        LogUtils.d("MyBarcodeActivity --> showBarCode(" + customerProfileId + "): barcodeWidth = " + barcodeWidth + " | barcodeHeight: " + barcodeHeight);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(customerProfileId, BarcodeFormat.CODE_128, barcodeWidth, barcodeHeight);
            BarcodeEncoder encoder = new BarcodeEncoder();
            Bitmap bitmap = encoder.createBitmap(bitMatrix);
            icBarcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout inflated for this screen; it must contain the four ids the view binding looks up.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_barcode;
    }
}
