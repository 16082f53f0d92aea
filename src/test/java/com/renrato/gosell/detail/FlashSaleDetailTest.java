/*
 * Tests the flash sale block on the product detail screen, opening each product through
 * ProductDetailTest.openDetail. The first test opens item 102 on model 5002. It checks the
 * running-sale container and status, the sold count and a countdown that is still ticking, and
 * that buy now's variation popup shows the sale price. It then checks that the same item opened
 * with no preselected model hides the whole block. The second test opens item 101, whose sale
 * starts tomorrow, and checks the coming-sale text against a time computed in the device's zone.
 */
package com.renrato.gosell.detail;

import static com.renrato.gosell.detail.ProductDetailTest.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ShopTest;
import com.renrato.gosell.ui.widget.CountDownTimerView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

/**
 * The flash sale of a product on its detail: today's running sale of its model, tomorrow's coming one.
 */
public class FlashSaleDetailTest extends ShopTest {

    @Test
    public void showsTodaysFlashPriceSoldCountAndTimeLeftOnTheSaleModel() throws Exception {
        Activity detail = openDetail(102, 5002);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlFlashSaleContainer).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llFlashSaleContainer1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.llFlashSaleContainer2).getVisibility());
        // The status line joins the flash price with the label that introduces the countdown shown
        // beside it.
        assertEquals("70,000 đ · Ends in", text(detail, R.id.tvFlashSaleStatus));
        assertEquals("Sold 3", text(detail, R.id.tvFlashSaleSoldCount));
        CountDownTimerView countDown = detail.findViewById(R.id.countDownTimerFlashSaleView);
        // Only the first child of the countdown is read, and it is only required to differ from
        // all zeros, so the test does not depend on how much time is left when it runs.
        assertNotEquals("00:00:00", ((TextView) countDown.getChildAt(0)).getText().toString());
        detail.findViewById(R.id.item_market_product_detail_footer_btn_buy_now).performClick();
        // The variation popup opened by buy now must price model 5002 at its flash price.
        assertEquals("70,000 đ", text(detail, R.id.item_detail_popup_variation_tv_price));

        // Another variation of the product is not on sale.
        Activity otherModel = openDetail(102, -1);
        // Passing -1 makes openDetail omit the variation extra, so no model is preselected and the
        // sale block stays hidden.
        assertEquals(View.GONE, otherModel.findViewById(R.id.rlFlashSaleContainer).getVisibility());
    }

    @Test
    public void showsWhenTomorrowsSaleStarts() throws Exception {
        Activity detail = openDetail(101, -1);
        assertEquals(View.GONE, detail.findViewById(R.id.llFlashSaleContainer1).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llFlashSaleContainer2).getVisibility());
        // The sale starts at 09:00 UTC tomorrow, and the screen shows it in the device's default
        // zone. In UTC+7, for example, it reads 16:00 followed by tomorrow's day and month.
        String start = LocalDate.now(ZoneOffset.UTC).plusDays(1).atTime(9, 0).atZone(ZoneOffset.UTC)
                .withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("HH:mm dd/MM"));
        assertEquals("Flash sale from " + start, text(detail, R.id.tvFutureFlashSale));
    }
}
