/*
 * Callbacks through which screens ask the main activity to react to home-menu and category
 * choices, country change, order selection, UI refresh and session expiry.
 */
package com.dallevio.ui.callback;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.model.cpa.OrderDetail;

public interface MainActivityManagerInterface {

    void onClickButtonViewOffers(DrawerMenuHomeEnum homeEnum);

    void onChangeCountry();

    void onMenuCategorySelected(DrawerMenuHomeEnum homeEnum, int menuxItem, int quantity);

    void onUpdateActivityUI(DrawerMenuHomeEnum homeEnum);

    void onOrderSelected(OrderDetail orderDetail);

    void onSessionExpired();
}
