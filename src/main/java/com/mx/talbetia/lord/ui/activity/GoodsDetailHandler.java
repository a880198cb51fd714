/*
 * Reacts to message 1, whose data bundle carries a chosen attribute id under "gid". It shows that
 * id after the selected-attributes label. When the id is non-empty, it clears the cached goods
 * detail data and extras, then reloads the goods info for the activity's goods id, the current uid
 * and that gid. Any exception during handling is printed and swallowed.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mx.store44302.R;

import cache.AppCache;
import constants.ApiConstants;

class GoodsDetailHandler extends Handler {
    final GoodsDetailActivity activity;

    GoodsDetailHandler(GoodsDetailActivity goodsDetailActivity) {
        this.activity = goodsDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    String gid = bundle.getString("gid");
                    activity.shopAttributesView.setText(activity.getResources().getString(R.string.the_selected_attributes)+gid);
                    if(gid!= null && !gid.equals("")){
                        AppCache.goodsDetailData.clear();
                        AppCache.goodsDetailExtra.clear();
                        activity.loadGoodsInfo(activity.goodsId, ApiConstants.uid, gid);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
