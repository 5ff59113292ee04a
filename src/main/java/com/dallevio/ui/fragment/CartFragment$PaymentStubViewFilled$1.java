package com.dallevio.ui.fragment;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.dallevio.model.cpa.CreditCard;
import com.dallevio.util.KeyboardUtil;
import com.dallevio.util.tracker.GAUtil;

/**
 * Item ids are indexes into mUnselectedCardsList. An id equal to the list size is the extra
 * "register new card" entry.
 */
class CartFragment$PaymentStubViewFilled$1 implements PopupMenu.OnMenuItemClickListener {
    final CartFragment$PaymentStubViewFilled this$1;

    CartFragment$PaymentStubViewFilled$1( CartFragment$PaymentStubViewFilled this$1) {
        this.this$1 = this$1;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The keyboard is closed on every click, even when the click is then reported as
        // unhandled.
        KeyboardUtil.close(this.this$1.this$0.getActivityContext(), this.this$1.this$0.mPaymentStubViewFilled.etSecurityCode);
        // With no card list no item can be mapped to a card, so the click returns false and no
        // event is sent.
        if (this.this$1.this$0.mUnselectedCardsList == null) {
            return false;
        }
        // For example, item 1 with 3 unselected cards gives "Selecionar1 de 3".
        String labelCategory = "Selecionar" + item.getItemId() + " de " + this.this$1.this$0.mUnselectedCardsList.size();
        // The last menu item (index == list size) registers a new card
        if (item.getItemId() == this.this$1.this$0.mUnselectedCardsList.size()) {
            labelCategory = "Cadastrar Novo";
            this.this$1.this$0.openCardEditActivity(null);
        } else {
            // The chosen card's token is stored before changeCreditCard runs.
            this.this$1.this$0.selectedCreditCardToken = ((CreditCard) this.this$1.this$0.mUnselectedCardsList.get(item.getItemId())).getToken();
            this.this$1.this$0.changeCreditCard();
        }
        // The item id is also sent as the event value.
        GAUtil.with(this.this$1.this$0.getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB, "Abrir Menu Opções Cartão", labelCategory, item.getItemId());
        return true;
    }
}
