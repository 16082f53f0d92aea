package com.renrato.gosell.rest.services;

/**
 * Retrofit interface of the general services: devices and the user's settings.
 */
public interface GeneralService {
}
