/*
 * Shows a checkout price breakdown as an overlay. Callers store amounts with the set methods, then
 * show() puts each amount into its row and slides the summary panel up over a fading background.
 * Each bind method stores its value and hides its row when the value is null. bindDiscount also
 * works the subtotal out from totalPrice, so the total, VAT and shipping values must be set before
 * show() for that subtotal to reflect them. Tapping the background or the collapse icon first
 * notifies the optional self-collapse listener, then collapse() plays the reverse animations and
 * hides the view once the slide-down ends.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.BCNumberFormat;

public class OrderSummaryView extends RelativeLayout {

    @BindView(R.id.layout_order_summary_view_background)
    View backgroundView;

    @BindView(R.id.layout_order_summary_view_ll_order_summary_group)
    LinearLayout llSummaryGroup;

    @BindView(R.id.layout_order_summary_view_btn_collapse)
    ImageView icBtnCollapse;

    @BindView(R.id.layout_order_summary_view_tv_title)
    FontTextView tvTitle;

    @BindView(R.id.layout_order_summary_view_rl_subtotal)
    RelativeLayout rlSubtotal;

    @BindView(R.id.layout_order_summary_view_tv_subtotal)
    FontTextView tvSubtotal;

    @BindView(R.id.layout_order_summary_view_rl_total_discount)
    RelativeLayout rlDiscount;

    @BindView(R.id.layout_order_summary_view_tv_total_discount)
    FontTextView tvDiscount;

    @BindView(R.id.layout_order_summary_view_rl_vat)
    RelativeLayout rlVat;

    @BindView(R.id.layout_order_summary_view_tv_vat)
    FontTextView tvVat;

    @BindView(R.id.layout_order_summary_view_rl_shipping_fee)
    RelativeLayout rlShippingFee;

    @BindView(R.id.layout_order_summary_view_tv_shipping_fee)
    FontTextView tvShippingFee;

    /**
     * Grand total; it is used only to derive the subtotal in bindDiscount.
     */
    private double totalPrice;
    /**
     * Appended after a space to every formatted amount; rows already bound keep their old text
     * until they are bound again.
     */
    private String currency = "\u0111"; // default is VND

    /**
     * A null amount hides its row instead of showing zero.
     */
    private Double subtotal = null;
    private Double discount = null;
    private Double vat = null;
    private Double shippingFee = null;

    private OnOneClickListener onSelfCollapseListener = null;

    public OrderSummaryView(Context context) {
        super(context);
        init();
    }

    public OrderSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Like the other setters, this only stores the value, and nothing is redrawn until show() or
     * the matching bind method runs.
     */
    public void setSubtotal(Double subtotal) {
        this.subtotal = subtotal;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setVat(Double vat) {
        this.vat = vat;
    }

    public void setShippingFee(Double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setTotalPrice(double totalPrice) {
        // Negative totals are clamped, e.g. -500 is stored as 0.
        if (totalPrice < 0) {
            totalPrice = 0;
        }
        this.totalPrice = totalPrice;
    }

    public void bindSubtotal(Double subtotal) {
        this.subtotal = subtotal;

        // A zero subtotal is still shown; only null hides the row.
        if (this.subtotal != null) {
            rlSubtotal.setVisibility(VISIBLE);
            tvSubtotal.setText(BCNumberFormat.formatPrice(this.subtotal) + " " + currency);
        } else {
            rlSubtotal.setVisibility(GONE);
        }
    }

    public void bindDiscount(Double discount) {
        this.discount = discount;

        if (this.discount != null) {
            rlDiscount.setVisibility(VISIBLE);
            // Shown with a leading minus, e.g. a discount of 20000 is the formatted 20000 prefixed
            // by "-" and followed by the currency.
            tvDiscount.setText("-" + BCNumberFormat.formatPrice(this.discount) + " " + currency);
        } else {
            rlDiscount.setVisibility(GONE);
        }

        // Missing parts count as zero in the derivation below.
        double totalVat = this.vat != null ? this.vat : 0D;
        double totalShippingFee = this.shippingFee != null ? this.shippingFee : 0D;
        double totalDiscount = this.discount != null ? this.discount : 0D;

        // Worked back from the total: total 110000, discount 10000, VAT 10000, shipping 20000
        // gives 110000 + 10000 - 10000 - 20000 = 90000. This replaces any subtotal bound earlier,
        // so after bindDiscount the subtotal row always shows this derived figure.
        double subtotal = totalPrice + totalDiscount - totalVat - totalShippingFee;
        bindSubtotal(subtotal);
    }

    public void bindVat(Double vat) {
        this.vat = vat;

        if (this.vat != null) {
            rlVat.setVisibility(VISIBLE);
            tvVat.setText(BCNumberFormat.formatPrice(this.vat) + " " + currency);
        } else {
            rlVat.setVisibility(GONE);
        }
    }

    public void bindShippingFee(Double shippingFee) {
        this.shippingFee = shippingFee;

        if (this.shippingFee != null) {
            rlShippingFee.setVisibility(VISIBLE);
            tvShippingFee.setText(BCNumberFormat.formatPrice(this.shippingFee) + " " + currency);
        } else {
            rlShippingFee.setVisibility(GONE);
        }
    }

    private void init() {
        // Inflated without attaching, then added explicitly, so the bound views exist before
        // ButterKnife assigns the fields and before the listeners below are set.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_summary_view, this, false);
        ButterKnife.bind(this, rootView);
        addView(rootView);

        tvTitle.setTextColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());

        // Event
        backgroundView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // The listener runs before the animations start, while the view is still visible.
                if (onSelfCollapseListener != null) {
                    onSelfCollapseListener.onOneClick(v);
                }
                collapse();
            }
        });

        icBtnCollapse.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (onSelfCollapseListener != null) {
                    onSelfCollapseListener.onOneClick(v);
                }

                collapse();
            }
        });
    }

    public void show() {
        // Order matters: bindDiscount runs after bindSubtotal and overwrites the subtotal row with
        // the derived value.
        bindSubtotal(subtotal);
        bindDiscount(discount);
        bindVat(vat);
        bindShippingFee(shippingFee);

        // Made visible before the animations start so that they play on a shown view.
        setVisibility(VISIBLE);

        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        backgroundView.startAnimation(alphaAnimation);

        Animation slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        llSummaryGroup.startAnimation(slideUpAnimation);
    }

    /**
     * The view stays visible during the slide-down and becomes GONE only in onAnimationEnd; the
     * background fade-out has no listener.
     */
    public void collapse() {
        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        backgroundView.startAnimation(alphaAnimation);

        Animation slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_down_to_bottom);
        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        llSummaryGroup.startAnimation(slideDownAnimation);
    }

    /**
     * Pass null to stop notifications; the panel still collapses on tap either way.
     */
    public void setOnSelfCollapse(OnOneClickListener listener) {
        this.onSelfCollapseListener = listener;
    }
}
