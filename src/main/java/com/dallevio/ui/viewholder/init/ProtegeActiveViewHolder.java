/*
 * Home card for the active Protege state: it shows the active half of a shared card layout, hides
 * the inactive one, and wires its buttons once in the constructor. "More" posts a drawer selection
 * event for the about-Protege item and logs it, while OK and the close icon share one handler.
 * onBind does nothing, as no view depends on the bound container.
 */
package com.dallevio.ui.viewholder.init;

import android.content.Context;
import android.view.View;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.constant.InitContainerTypeEnum;
import com.dallevio.model.InitContainer;
import com.dallevio.ui.activity.MenuDrawerFragmentActivity;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.BusUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.tracker.GAUtil;

public class ProtegeActiveViewHolder extends ContainerViewHolder {

    public ProtegeActiveViewHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.tv_more_active).setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                Context context = ProtegeActiveViewHolder.this.itemView.getContext();
                BusUtil.post(new MenuDrawerFragmentActivity.DrawerItemSelectedEvent(DrawerMenuHomeEnum.SOBRE_PROTEGE));
                GAUtil.with(context).setEvent("Home", "Saber Mais Informações Protege");
            }
        });

        // Removes the card, logs the close, then stores 3 in shared preferences under the
        // PROTEGE_ACTIVE type name.
        View.OnClickListener exitClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = ProtegeActiveViewHolder.this.itemView.getContext();
                removeSelf();
                GAUtil.with(context).setEvent("Home", "Fechar Banner Protege");
                SharedPreferencesUtil.set(InitContainerTypeEnum.PROTEGE_ACTIVE.getName(), 3);
            }
        };

        itemView.findViewById(R.id.tv_ok).setOnClickListener(exitClickListener);
        itemView.findViewById(R.id.img_close).setOnClickListener(exitClickListener);
        // Both card halves live in the same inflated layout; each holder makes only one visible.
        itemView.findViewById(R.id.protege_card_inactive).setVisibility(View.GONE);
        itemView.findViewById(R.id.protege_card_active).setVisibility(View.VISIBLE);
    }



    @Override
    public void onBind(InitContainer mInitContainer) {

    }
}
