package com.renrato.gosell.ui.modules.old_mvp;

/**
 * View side of the older module presenters.
 */
public interface ModulesBaseMVPView {

    void onLoadMainContentResponse(Object data);

    void onLoadMainContentError();

    void onShowDisconnection();

    void onHideDisconnection();

    void onShowLoadingProgress();

    void onHideLoadingProgress();
}
