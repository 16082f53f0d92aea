package com.renrato.gosell.ui.general.cache;

/**
 * The app's caches: the store's (GoSell), the market's (search history, categories) and the
 * social one (the session user).
 */
public class GoSellCacheHelper {
    private static final GoSellCache GOSELL_CACHE = new GoSellCache("gosell_cache");

    private static final GoSellCache MARKET_CACHE = new GoSellCache("market_cache");

    private static final GoSellCache SOCIAL_CACHE = new GoSellCache("social_cache");

    public static GoSellCache getGoSellCache() {
        return GOSELL_CACHE;
    }

    public static GoSellCache getMarketCache() {
        return MARKET_CACHE;
    }

    public static GoSellCache getSocialCache() {
        return SOCIAL_CACHE;
    }
}
