package com.renrato.gosell.ui.general.viewholder;

/**
 * A row of a list that has several kinds of rows.
 */
public interface IBaseItem {
    int getType();
}
