/*
 * Gives fastjson the full generic type of the stored ads, a map whose values are lists of AdInfo,
 * which a plain class literal could not express.
 */
package com.mx.talbetia.lord.ui.activity;

import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;

import model.AdInfo;

/**
 * The shape of the "guang_gao" preference: the ads under "result".
 */
public class AdListTypeToken extends TypeReference<HashMap<String, ArrayList<AdInfo>>> {
    public AdListTypeToken(HomeActivity activity) {
    }
}
