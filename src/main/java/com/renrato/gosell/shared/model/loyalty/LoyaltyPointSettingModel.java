/*
 * Holds one store's loyalty-point settings as Gson reads them, each field bound to the JSON key in
 * its SerializedName. @Expose only matters to a Gson built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.renrato.gosell.shared.model.loyalty;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoyaltyPointSettingModel {
    /**
     * The audit fields stay raw strings; nothing here parses the dates.
     */
    @SerializedName("createdBy")
    @Expose
    public String createdBy;

    @SerializedName("createdDate")
    @Expose
    public String createdDate;

    @SerializedName("lastModifiedBy")
    @Expose
    public String lastModifiedBy;

    @SerializedName("lastModifiedDate")
    @Expose
    public String lastModifiedDate;

    /**
     * Primitive fields such as id, the booleans and the rates fall back to 0, 0.0 or false when
     * their key is missing, so an absent value reads the same as a zero one.
     */
    @SerializedName("id")
    @Expose
    public long id;

    @SerializedName("enabled")
    @Expose
    public boolean enabled;

    @SerializedName("ratePoint")
    @Expose
    public double ratePoint;

    @SerializedName("rateAmount")
    @Expose
    public double rateAmount;

    @SerializedName("enableExpiryDate")
    @Expose
    public boolean enableExpiryDate;

    @SerializedName("expirySince")
    @Expose
    public long expirySince;

    @SerializedName("showPoint")
    @Expose
    public boolean showPoint;

    @SerializedName("checkouted")
    @Expose
    public boolean checkouted;

    @SerializedName("purchased")
    @Expose
    public boolean purchased;

    @SerializedName("introduced")
    @Expose
    public boolean introduced;

    /**
     * Gson matches the key exactly as spelled in SerializedName, so the Java field can be renamed
     * but the annotation text must stay as the server sends it.
     */
    @SerializedName("refered")
    @Expose
    public boolean refered;

    @SerializedName("storeId")
    @Expose
    public long storeId;
}
