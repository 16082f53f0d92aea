package com.renrato.gosell.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.FreeShippingModel;

/**
 * String helpers shared by the screens.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * The name shown for a shipping provider: "selfdelivery" is the store's own delivery, any
     * other provider keeps its name.
     */
    public static String getProviderNameLocalized(String providerName) {
        if ("selfdelivery".equals(providerName)) {
            return GoSellApplication.getInstance().getString(R.string.shipping_provider_self_delivery);
        }
        return providerName;
    }

    /**
     * The free-shipping line of a branch, "" when the branch has no free shipping. The cart passes
     * false for the flag, and the line has one form only.
     */
    public static String getFreeShippingContent(Context context, FreeShippingModel freeShippingModel, boolean flag) {
        if (freeShippingModel == null || !freeShippingModel.getEnable()) {
            return "";
        }
        return context.getString(R.string.shopping_cart_free_shipping_content);
    }

    /**
     * Drops the Vietnamese country code: "+84901234567" and "84901234567" become "0901234567".
     * Other numbers, and null, are returned as they are.
     */
    public static String removePhoneCountryCode(String phoneNumber) {
        if (phoneNumber != null && phoneNumber.startsWith("+84")) {
            return "0" + phoneNumber.substring(3);
        }
        if (phoneNumber != null && phoneNumber.startsWith("84")) {
            return "0" + phoneNumber.substring(2);
        }
        return phoneNumber;
    }

    /**
     * Styles the first occurrence of highlightText in fullText (the text of builder) with the
     * typeface style (e.g. Typeface.BOLD) and the colour ("#AARRGGBB" or "#RRGGBB"), plus
     * extraSpan when it is not null. Returns builder.
     */
    public static SpannableStringBuilder makeHighlightText(SpannableStringBuilder builder, String fullText, String highlightText,
                                                           int typefaceStyle, String colorHex, Object extraSpan) {
        int start = fullText.indexOf(highlightText);
        if (start >= 0) {
            int end = start + highlightText.length();
            builder.setSpan(new StyleSpan(typefaceStyle), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(colorHex)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (extraSpan != null) {
                builder.setSpan(extraSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * makeHighlightText on the text the view already shows, keeping its earlier styles.
     */
    public static void makeHighlightTextEx(TextView textView, String highlightText, int typefaceStyle, String colorHex, Object extraSpan) {
        CharSequence text = textView.getText();
        textView.setText(makeHighlightText(new SpannableStringBuilder(text), text.toString(), highlightText, typefaceStyle, colorHex, extraSpan));
    }
}
