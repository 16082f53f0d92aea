package com.renrato.gosell.ui.modules.tabs.home.model;

import com.renrato.gosell.shared.model.flash_sale.FlashSaleCampaignModel;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.List;
import java.util.Map;

/**
 * A product or a service of the store (itemType "SERVICE").
 */
public class GSProductModel {
    private long id;

    private String name;

    private String itemType;

    private String description;

    private String currency;

    private List<AmazonImageModel> lstImages;

    private double unitPrice;

    private double newPrice;

    private float discount;

    private boolean showContactPrice;

    private boolean beecowSuggest;

    /**
     * Location to its time slots, in the order the server sends them.
     */
    private Map<String, List<String>> serviceLocationTimeSlots;

    /**
     * A service has one model per location and time slot, named "location|timeSlot".
     */
    private List<Model> models;

    private long stock;

    private double ratingAverage;

    private int reviewCount;

    /**
     * The branch that sells the product.
     */
    private long branchId;

    /**
     * The running or coming flash sale that holds the product, its one item being the product's
     * entry; null when there is none.
     */
    private FlashSaleCampaignModel flashSale;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getItemType() {
        return itemType;
    }

    public String getDescription() {
        return description;
    }

    public String getCurrency() {
        return currency;
    }

    public List<AmazonImageModel> getLstImages() {
        return lstImages;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getNewPrice() {
        return newPrice;
    }

    /**
     * The selling price with its currency, e.g. "150,000 đ".
     */
    public String getNewPriceString() {
        return BCNumberFormat.formatPrice(newPrice) + " " + currency;
    }

    public float getDiscount() {
        return discount;
    }

    public boolean isShowContactPrice() {
        return showContactPrice;
    }

    public boolean isBeecowSuggest() {
        return beecowSuggest;
    }

    public Map<String, List<String>> getServiceLocationTimeSlots() {
        return serviceLocationTimeSlots;
    }

    /**
     * The id of the model booked at this location and time slot, or null when there is none.
     */
    public Long getModelId(String location, String timeSlot) {
        if (models != null) {
            String modelName = location + "|" + timeSlot;
            for (Model model : models) {
                if (modelName.equals(model.name)) {
                    return model.id;
                }
            }
        }
        return null;
    }

    public List<Model> getModels() {
        return models;
    }

    public long getStock() {
        return stock;
    }

    public double getRatingAverage() {
        return ratingAverage;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public long getBranchId() {
        return branchId;
    }

    public FlashSaleCampaignModel getFlashSale() {
        return flashSale;
    }

    public static class Model {
        private long id;

        private String name;

        private double price;

        private long stock;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public long getStock() {
            return stock;
        }
    }
}
