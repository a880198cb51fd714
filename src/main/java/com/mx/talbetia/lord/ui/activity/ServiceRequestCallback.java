/*
 * Saves the SERVICE settings from AppCache.serviceData to preferences and preloads the ad pictures
 * to disk. The ad list is wrapped as an object with a "result" key, so the saved string parses
 * back through AdListTypeToken. Each ad's "iurl" is then loaded with disk caching and no listener.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import cache.AppCache;
import callback.RequestCallback;
import model.AdInfo;
import model.StringMap;

/**
 * Keeps what SERVICE answered: the ads as "guang_gao" for the next start's ad overlay (their
 * pictures fetched onto the device now, where the overlay looks for them), and the "phone",
 * "video" and "appmodule" settings.
 */
public class ServiceRequestCallback extends RequestCallback {
    private final HomeActivity activity;

    public ServiceRequestCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        StringMap<String, String> data = (StringMap<String, String>) AppCache.serviceData;
        // E.g. a result of [{"iurl":"a"}] becomes {"result":[{"iurl":"a"}]}, the same text that is
        // stored and parsed below.
        String ads = "{\"result\":" + data.get("result") + "}";
        // commit writes all four keys together before any picture is requested.
        PreferenceManager.getInstance().getEditor().putString("guang_gao", ads)
                .putString("phone", data.get("phone")).putString("video", data.get("video"))
                .putString("appmodule", data.get("appmodule")).commit();
        DisplayImageOptions onDisk = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        for (AdInfo ad : JsonUtil.fromJson(ads, new AdListTypeToken(activity)).get("result")) {
            MyApplication.getInstance().imageLoader.loadImage((String) ad.get("iurl"), onDisk, null);
        }
    }

    @Override
    public void onFailure() {
    }
}
