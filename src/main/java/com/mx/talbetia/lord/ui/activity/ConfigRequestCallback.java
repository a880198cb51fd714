/*
 * Applies the configuration map from a config request to the home fragment. On code 1000 the map
 * replaces currentEvent, and each non-empty entry is acted on separately: three values are copied
 * into shared preferences, two image URLs are loaded into the header and event views, and one
 * becomes the static picture URL. A null or empty map changes nothing beyond currentEvent. Both
 * outcomes end with isVideoReady set to false, and any non-1000 code or failed request shows the
 * failure toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.store44302.R;

class ConfigRequestCallback extends callback.RequestCallback {

    private final task.ConfigRequestTask requestTask;

    final HomeFragment homeFragment;

    ConfigRequestCallback(HomeFragment homeFragment, task.ConfigRequestTask requestTask) {
        this.homeFragment = homeFragment;
        this.requestTask = requestTask;
    }

    @Override
    public void onSuccess() {
        if (requestTask.resultCode == 1000) {
            // Assigned before the null check, so a null or empty map still replaces the previous
            // config.
            homeFragment.currentEvent = requestTask.configData;

            if (homeFragment.currentEvent != null && homeFragment.currentEvent.size() != 0) {
                if (homeFragment.currentEvent.get("paytype") != null && !homeFragment.currentEvent.get("paytype").equals("") && homeFragment.currentEvent.get("paytype").length() != 0) {
                    // commit writes synchronously. Each key is written only when its value is
                    // present, so a stored value from an earlier response survives a response that
                    // omits it.
                    PreferenceManager.getInstance().getEditor().putString("paytype", homeFragment.currentEvent.get("paytype")).commit();
                }

                if (homeFragment.currentEvent.get("wechatshareid") != null && !homeFragment.currentEvent.get("wechatshareid").equals("") && homeFragment.currentEvent.get("wechatshareid").length() != 0) {
                    // Stored under "wxappid", a different name from the response key. The next
                    // value is stored under "wxappsecret" in the same way.
                    PreferenceManager.getInstance().getEditor().putString("wxappid", homeFragment.currentEvent.get("wechatshareid")).commit();
                }

                if (homeFragment.currentEvent.get("wechatsharesecret") != null&& !homeFragment.currentEvent.get("wechatsharesecret").equals("") && homeFragment.currentEvent.get("wechatsharesecret").length() != 0) {
                    PreferenceManager.getInstance().getEditor().putString("wxappsecret", homeFragment.currentEvent.get("wechatsharesecret")).commit();
                }

                if (homeFragment.currentEvent.get("brand") != null && homeFragment.currentEvent.get("brand").length() != 0 && !homeFragment.currentEvent.get("brand").equals("")) {
                    HomeFragment.loadImage(homeFragment, homeFragment.currentEvent.get("brand"), homeFragment.headerImage, ImageView.ScaleType.CENTER_CROP);
                }

                if (homeFragment.currentEvent.get("pic") != null && homeFragment.currentEvent.get("pic").length() != 0 && !homeFragment.currentEvent.get("pic").equals("")) {
                    // A static field, so the new URL is visible to all code that reads it until
                    // another config response replaces it.
                    constants.AppConstants.picUrl = homeFragment.currentEvent.get("pic");
                }

                if (homeFragment.currentEvent.get("indexpic") != null && homeFragment.currentEvent.get("indexpic").length() != 0 && !homeFragment.currentEvent.get("indexpic").equals("")) {
                    homeFragment.eventPicTitle.setVisibility(View.VISIBLE);
                    HomeFragment.loadImage(homeFragment, homeFragment.currentEvent.get("indexpic"), homeFragment.eventPic, ImageView.ScaleType.CENTER_CROP);
                } else {
                    // Without indexpic only the title is hidden; whatever image eventPic already
                    // holds is not cleared.
                    homeFragment.eventPicTitle.setVisibility(View.GONE);
                }
            }
        } else {
            Toast.makeText(homeFragment.context, homeFragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        }

        homeFragment.isVideoReady = false;
    }

    @Override
    public void onFailure() {
        homeFragment.isVideoReady = false;

        Toast.makeText(homeFragment.context, homeFragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
