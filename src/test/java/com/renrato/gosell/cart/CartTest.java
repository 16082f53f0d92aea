package com.renrato.gosell.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrato.gosell.R;
import com.renrato.gosell.ShopTest;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;

import org.junit.Test;

public class CartTest extends ShopTest {

    static void signInAsMai() {
        GoSellUser mai = new Gson().fromJson("{\"id\":11,\"accessToken\":\"token-mai\",\"logged\":true,\"displayName\":\"Mai Nguyen\","
                + "\"phoneNumber\":\"0901111222\",\"countryCode\":\"VN\",\"locationCode\":\"VN-SG\",\"langKey\":\"en\",\"email\":\"mai@example.com\"}", GoSellUser.class);
        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(mai);
    }

    @Test
    public void cartTabShowsTheUsersCart() throws Exception {
        signInAsMai();
        MainActivity main = (MainActivity) startApp();
        main.moveToTab(MainActivity.TAB_CART_INDEX);
        waitFor(() -> main.findViewById(R.id.fragment_product_shopping_cart_rc_list) != null);
        RecyclerView list = main.findViewById(R.id.fragment_product_shopping_cart_rc_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);
        TextView total = main.findViewById(R.id.fragment_product_shopping_cart_tv_total);
        waitFor(() -> total.getText().toString().startsWith("4"));
        System.out.println("total " + total.getText());
    }
}
