package com.dallevio.ui.fragment;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.dallevio.model.Address;
import com.dallevio.util.tracker.GAUtil;

class CartFragment$DeliverStubViewFilled$1 implements PopupMenu.OnMenuItemClickListener {
    final CartFragment$DeliverStubViewFilled filled;

    CartFragment$DeliverStubViewFilled$1(CartFragment$DeliverStubViewFilled cartFragment$DeliverStubViewFilled) {
        this.filled = cartFragment$DeliverStubViewFilled;
    }

    /**
     * Item 0 edits the selected address and size+1 registers a new one. Items 1..size select
     * mUnselectedAddresses[id - 1]. With 3 unselected addresses, id 2 selects index 1 with the
     * label "Selecionar 2 de 3", and id 4 opens a blank form.
     */
    public boolean onMenuItemClick(MenuItem item) {
        String label;
        if (item.getItemId() == 0) {
            label = "Editar";
            this.filled.fragment.openAddressEditActivity(null, this.filled.fragment.mSelectedAddress);
        } else if (item.getItemId() == this.filled.fragment.mUnselectedAddresses.size() + 1) {
            label = "Cadastrar Novo";
            this.filled.fragment.openAddressEditActivity(null);
        } else {
            label = "Selecionar " + item.getItemId() + " de " + this.filled.fragment.mUnselectedAddresses.size();
            this.filled.fragment.selectedAddress = ((Address) this.filled.fragment.mUnselectedAddresses.get(item.getItemId() - 1)).getId();
            this.filled.fragment.changeAddress();
        }
        GAUtil.with(this.filled.fragment.getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB, "Abrir Menu Opções Endereço", label, item.getItemId());
        // Always consumes the click, after the event is tracked with the chosen label and item id.
        return true;
    }
}
