package com.renrato.gosell.ui.modules.tabs.home.model;

import com.renrato.gosell.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * An entry of the store's product menu, with its sub-entries. It opens a collection, a page, a
 * blog, an article or an external link (dataValue).
 */
public class CollapsibleMenuItem implements Serializable {
    private Long id;

    private String name;

    /**
     * "COLLECTION", "PAGE", "BLOG", "ARTICLE" or "LINK_EXTERNAL".
     */
    private String dataType;

    private Long collectionId;

    private String pageUrl;

    private String dataValue;

    private List<CollapsibleMenuItem> subItems;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataType() {
        return dataType;
    }

    public List<CollapsibleMenuItem> getSubItems() {
        return subItems;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(long collectionId) {
        this.collectionId = collectionId;
    }

    public String getDataValue() {
        return dataValue;
    }

    /**
     * The page's URL, or its id (dataValue) when the entry has no URL.
     */
    public String getUsablePageUrl() {
        return StringUtils.isEmpty(pageUrl) ? dataValue : pageUrl;
    }

    /**
     * True when this entry or one of its sub-entries, at any depth, has the item's id.
     */
    public boolean isContent(CollapsibleMenuItem item) {
        if (id != null && id.equals(item.getId())) {
            return true;
        }
        if (subItems != null) {
            for (CollapsibleMenuItem subItem : subItems) {
                if (subItem.isContent(item)) {
                    return true;
                }
            }
        }
        return false;
    }
}
