/*
 * Holds an image address as three parts, read from and written to a Parcel in one fixed order:
 * prefix, id, extension. getFullUrl joins them as prefix/id.extension, and the sized overloads
 * ignore their arguments and return the same string.
 */
package com.renrato.gosell.ui.general.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image on the store's image host. The host serves one size, so the sized variants give the
 * same URL.
 */
public class AmazonImageModel implements Parcelable {
    private String urlPrefix;

    private String imageId;

    private String extension;

    public AmazonImageModel() {
    }

    protected AmazonImageModel(Parcel in) {
        urlPrefix = in.readString();
        imageId = in.readString();
        extension = in.readString();
    }

    public static final Creator<AmazonImageModel> CREATOR = new Creator<AmazonImageModel>() {
        @Override
        public AmazonImageModel createFromParcel(Parcel in) {
            return new AmazonImageModel(in);
        }

        @Override
        public AmazonImageModel[] newArray(int size) {
            return new AmazonImageModel[size];
        }
    };

    public String getFullUrl() {
        // Without a prefix or an id there is no address, so callers receive null; a missing
        // extension only drops the dot and suffix, e.g. prefix p, id 7 and no extension give p/7.
        if (urlPrefix == null || imageId == null) {
            return null;
        }
        return urlPrefix + "/" + imageId + (extension == null ? "" : "." + extension);
    }

    public String getFullUrl(int sizePx) {
        return getFullUrl();
    }

    public String getFullUrl(int width, int height) {
        return getFullUrl();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(urlPrefix);
        dest.writeString(imageId);
        dest.writeString(extension);
    }
}
