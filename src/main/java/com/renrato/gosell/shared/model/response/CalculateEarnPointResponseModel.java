package com.renrato.gosell.shared.model.response;

import java.util.List;

/**
 * Loyalty points a cart would earn, in total and per item.
 */
public class CalculateEarnPointResponseModel {
    public double earnPoint;

    public List<PointItemModel> itemPoints;

    /**
     * Points of one item (for a service, of one date). missingAmount above 0 is what the buyer
     * still has to spend on it to earn ratePoint points.
     */
    public static class PointItemModel {
        public long itemId;

        public long modelId;

        public String date;

        public double missingAmount;

        public double ratePoint;

        public double point;
    }
}
