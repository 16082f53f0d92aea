package com.renrato.gosell.rest.services;

/**
 * Retrofit interface of the market services: editing the shopping carts.
 */
public interface MarketService {
}
