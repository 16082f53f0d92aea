package com.renrato.gosell.mvp;

/**
 * Marker for the views a {@link BasePresenter} reports to.
 */
public interface MvpView {
}
