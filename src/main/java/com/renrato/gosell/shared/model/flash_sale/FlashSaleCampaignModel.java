package com.renrato.gosell.shared.model.flash_sale;

import java.util.List;

/**
 * A flash-sale time slot: its UTC start and end ("yyyy-MM-dd'T'HH:mm:ss'Z'"), its state now
 * ("FLASH_SALE_CURRENT", "FLASH_SALE_UPCOMING", "FLASH_SALE_UPCOMING_NEXT_DAY", "FLASH_SALE_PAST")
 * and its items.
 */
public class FlashSaleCampaignModel {
    private String startTime;

    private String endTime;

    private String status;

    private List<FlashSaleItem> items;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }

    public List<FlashSaleItem> getItems() {
        return items;
    }
}
