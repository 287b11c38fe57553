package com.pelvalin.septem.helpers;

/**
 * Custom server settings of the older login screen. The server address itself is kept by
 * customServer.domain.ServerPreferences and UrlHelper.
 */
public class CustomServerSettingsHelper {
}
