/*
 * Builds and shows support-library PopupMenus whose item ids encode positions in the caller's
 * list, so the click listener can map a clicked id back to an element. Address menus put an edit
 * entry first and a new-address entry last. Card menus list masked card numbers followed by a
 * new-card entry, and the generic menus list plain strings. Each method fills the menu, attaches
 * the listener, then shows it.
 */
package com.dallevio.util;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.View;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Address;
import com.dallevio.model.cpa.CreditCard;

import java.util.Arrays;
import java.util.List;

/**
 * Utilitário para criar PopupMenus a partir de listas
 */
public class PopupMenuUtil {

    /**
     * A null list shows no popup. Ids run 0 for edit, 1..n for addresses and n+1 for new. With two
     * addresses, the addresses get ids 1 and 2 and new-address gets 3, so the listener subtracts
     * one to index the list.
     */
    public static void showAddressStaticMenu(Context context, View view, List<Address> addresses, int groupId, PopupMenu.OnMenuItemClickListener onMenuItemClickListener) {
        if (addresses != null) {
            PopupMenu popup = new PopupMenu(context, view);
            popup.getMenu().add(groupId, 0, 0, context.getString(R.string.editar_endereco));
            if (!addresses.isEmpty()) {
                for (int i = 0; i < addresses.size(); i++) {
                    Address address = addresses.get(i);
                    popup.getMenu().add(groupId, i + 1, i + 1, address.getCompleteAddress(context));
                }
            }
            popup.getMenu().add(groupId, addresses.size() + 1, addresses.size() + 1, context.getString(R.string.cadastrar_novo_endereco));
            popup.setOnMenuItemClickListener(onMenuItemClickListener);
            popup.show();
        }
    }

    /**
     * Card ids equal list indexes and the new-card entry takes id n. A card with an empty number
     * gets a blank title; otherwise the title is " **** " plus the number's last four characters.
     */
    public static void showCreditCardStaticMenu(Context context, View view, List<CreditCard> cardList, int groupId, PopupMenu.OnMenuItemClickListener onMenuItemClickListener) {
        if (cardList != null) {
            PopupMenu popup = new PopupMenu(context, view);
            if (!cardList.isEmpty()) {
                for (int i = 0; i < cardList.size(); i++) {
                    CreditCard card = cardList.get(i);
                    popup.getMenu().add(groupId, i, i,
                            !TextUtils.isEmpty(card.getNumber()) ? " **** " + card.getNumber().substring(card.getNumber().length() - 4) : "");
                }
            }
            popup.getMenu().add(groupId, cardList.size(), cardList.size(), context.getString(R.string.cadastrar_novo_cartao));
            popup.setOnMenuItemClickListener(onMenuItemClickListener);
            popup.show();
        }
    }

    public static void showStaticMenu(Context context, View view, String[] items, int groupId, PopupMenu.OnMenuItemClickListener onMenuItemClickListener) {
        showStaticMenu(context, view, Arrays.asList(items), groupId, onMenuItemClickListener);
    }

    /**
     * Item ids and order equal list indexes; for example, the third string gets id 2.
     */
    public static void showStaticMenu(Context context, View view, List<String> items, int groupId, PopupMenu.OnMenuItemClickListener onMenuItemClickListener) {
        PopupMenu popup = new PopupMenu(context, view);
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            popup.getMenu().add(groupId, i, i, item);
        }
        popup.setOnMenuItemClickListener(onMenuItemClickListener);
        popup.show();
    }

}
