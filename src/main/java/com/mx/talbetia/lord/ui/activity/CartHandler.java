/*
 * Recomputes the shopping cart totals on the main thread each time message 0 arrives; the cart
 * load callback and the fragment's edit button send it, and the handler is also passed to the
 * CartAdapter. It reads the shared AppCache state: checkedMap drives the select-all box,
 * selectedMap picks which cartList rows count toward price, balance, count and integral, and the
 * quantity of every row is saved in preferences under the phone account. The results go into the
 * fragment's total fields, and the fragment's price, integral and buy views are shown, hidden or
 * recoloured to match.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.store44302.R;

import cache.AppCache;

/**
 * The fragment's views and total fields are both read and written here, so it must be built after
 * the fragment has looked up its views, as initViews does.
 */
class CartHandler extends Handler {
    final ShoppingCartFragment fragment;

    CartHandler(ShoppingCartFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 0 is handled; any other message passes through without effect.
        switch (msg.what) {
            case 0:
                // 如果选中的条目中没有一个属于选中状态，则更新“全选”按钮的状态为未选中
                if (!AppCache.checkedMap.containsValue(true)) {
                    // An empty checkedMap also has no true value, so an empty cart unchecks
                    // select-all; all true checks it; a mix unchecks it.
                    fragment.selectAllCheckBox.setChecked(false);
                } else if (!AppCache.checkedMap.containsValue(false))
                // 如果选中的条目中所有的都属于选中状态，则更新“全选”按钮的状态为选中
                {
                    fragment.selectAllCheckBox.setChecked(true);
                } else if (AppCache.checkedMap.containsValue(false)) {
                    fragment.selectAllCheckBox.setChecked(false);
                }
                // 计算选中商品的总价格
                fragment.totalPrice = 0;
                fragment.totalCount = 0;
                fragment.totalBalance = 0;
                fragment.totalIntegral = 0;
                // sum adds the quantity of every row, selected or not, while totalCount adds only
                // selected rows.
                int sum = 0;
                if(AppCache.cartList != null && AppCache.cartList.size() !=0) {
                    // Each row's count starts from 0; price, balance and jifen keep the last row's
                    // value until a branch below sets them.
                    int goodsCount = 0;
                    float price = 0;
                    int balance = 0;
                    int jifen = 0;
                    for (int i = 0; i < AppCache.cartList.size(); i++) {
                        goodsCount = 0;
                        if (AppCache.cartList.get(i).get("count") != null && AppCache.cartList.get(i).get("count").length() != 0
                                && !AppCache.cartList.get(i).get("count").equals("")) {
                            // A missing or blank count is taken as 0, so such a row adds nothing
                            // to any total.
                            goodsCount = Integer.valueOf(AppCache.cartList.get(i).get("count"));
                        }
                        sum += goodsCount;
                        // 如果商品处于选中状态
                        if (AppCache.selectedMap.containsValue(String.valueOf(i))) {
                            // A jifen flag of 0 marks a cash-priced row: dprice is used when
                            // non-zero, else price, and the row's balance times count goes into
                            // the integral. For example, dprice "12.5", count 2 and balance "3"
                            // give price 25.0 and jifen 6.
                            if (AppCache.cartList.get(i).get("jifen")!=null && AppCache.cartList.get(i).get("jifen").length()!=0
                                    && Float.parseFloat(AppCache.cartList.get(i).get("jifen")) == 0) {
                                if (AppCache.cartList.get(i).get("dprice") != null && Float.valueOf(AppCache.cartList.get(i).get("dprice")) != 0) {
                                    price = Float.valueOf(AppCache.cartList.get(i).get("dprice")) * goodsCount;
                                }else{
                                    price = Float.valueOf(AppCache.cartList.get(i).get("price")) * goodsCount;
                                }
                                if (AppCache.cartList.get(i).get("balance") != null &&
                                        !AppCache.cartList.get(i).get("balance").equals("") && !AppCache.cartList.get(i).get("balance").equals("0")) {
                                    jifen =(int)(Float.valueOf(AppCache.cartList.get(i).get("balance"))*goodsCount);
                                }else {
                                    jifen= 0;
                                }
                                balance = 0;
                            }
                            // A jifen flag of 1 marks a balance-priced row: balance times count is
                            // truncated to int, so balance "2.5" with count 3 gives 7. A missing
                            // or zero price gives 0.
                            if (AppCache.cartList.get(i).get("jifen")!=null && AppCache.cartList.get(i).get("jifen").length()!=0
                                    && Float.parseFloat(AppCache.cartList.get(i).get("jifen")) == 1) {
                                balance = (int) (Float.valueOf(AppCache.cartList.get(i).get("balance")) * goodsCount);
                                if (AppCache.cartList.get(i).get("price")!=null && Float.valueOf(AppCache.cartList.get(i).get("price")) != 0){
                                    price = Float.valueOf(AppCache.cartList.get(i).get("price"))*goodsCount;
                                } else {
                                    price = 0;
                                }
                                jifen = 0;
                            }
                            fragment.totalPrice += price;
                            fragment.totalBalance += balance;
                            fragment.totalCount += goodsCount;
                            fragment.totalIntegral += jifen;
                        }
                    }
                } else {
                    sum = 0;
                }
                // The key is the phone account saved in preferences, or the empty string when none
                // is stored.
                String account = PreferenceManager.getInstance().getPreferences().getString("phone_account", "");
                if (sum != 0) {
                    PreferenceManager.getInstance().getEditor().putInt(account, sum).commit();
                } else {
                    PreferenceManager.getInstance().getEditor().putInt(account, 0).commit();
                }
                // 设置购物车中所选的数量
                fragment.buyNumText.setText("("+fragment.totalCount+")");
                // When nothing payable is selected, both total rows are hidden and the buy button
                // turns grey.
                if(fragment.totalPrice == 0f && fragment.totalBalance==0) {
                    fragment.priceTitleLayout.setVisibility(View.GONE);
                    fragment.integralTitleLayout.setVisibility(View.GONE);
                    fragment.buyButton.setBackgroundColor(Color.LTGRAY);
                }else{
                    fragment.buyButton.setBackgroundColor(fragment.getResources().getColor(R.color.little_red_color));
                    fragment.sumPriceTitle.setTextColor(fragment.getResources().getColor(R.color.little_red_color));
                    fragment.sumPriceText.setTextColor(fragment.getResources().getColor(R.color.little_red_color));
                    fragment.sumIntegralTitle.setTextColor(fragment.getResources().getColor(R.color.little_red_color));
                    fragment.sumIntegralText.setTextColor(fragment.getResources().getColor(R.color.little_red_color));
                    fragment.priceTitleLayout.setVisibility(View.VISIBLE);
                    fragment.integralTitleLayout.setVisibility(View.VISIBLE);
                   // Only the non-zero total is shown; with both non-zero both rows show. The
                   // integral row displays totalBalance, formatted without decimals.
                   if(fragment.totalPrice !=0 && fragment.totalBalance==0) {
                       fragment.integralTitleLayout.setVisibility(View.GONE);
                       // priceFormat keeps two decimals, so a total of 25 shows as the currency
                       // symbol followed by "25.00".
                       fragment.sumPriceText.setText(fragment.getResources().getString(R.string.currency_symbol)+fragment.priceFormat.format((fragment.totalPrice)));
                   } else if(fragment.totalPrice==0 && fragment.totalBalance!=0) {
                       fragment.priceTitleLayout.setVisibility(View.GONE);
                       fragment.sumIntegralText.setText(String.valueOf(fragment.totalBalance));
                   }else {
                       fragment.sumPriceText.setText(fragment.getResources().getString(R.string.currency_symbol)+fragment.priceFormat.format(fragment.totalPrice));
                       fragment.sumIntegralText.setText(String.valueOf(fragment.totalBalance));
                   }
                }
                // A list still loading (null) is not an empty cart.
                if(AppCache.cartList != null && AppCache.cartList.size() == 0) {
                    fragment.editorBtn.setVisibility(View.GONE);
                    fragment.shopCarListView.setVisibility(View.GONE);
                    fragment.bottomLayout.setVisibility(View.GONE);
                    fragment.noShoppingLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
