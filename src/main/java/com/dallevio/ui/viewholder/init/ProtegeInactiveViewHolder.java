/*
 * Home card for the inactive Protege state, the mirror of the active card: it hides the active
 * half of the shared layout and shows the inactive one. Activate posts an event to start sign-in
 * or sign-up, sets "Origem Home" as the static origin label on SignInSignUpActivity, and logs the
 * tap; "more" posts the same about-Protege drawer event as the active card. onBind is empty.
 */
package com.dallevio.ui.viewholder.init;

import android.content.Context;
import android.view.View;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.model.InitContainer;
import com.dallevio.ui.activity.MenuDrawerFragmentActivity;
import com.dallevio.ui.activity.SignInSignUpActivity;
import com.dallevio.ui.activity.SignInSignUpActivity$SignInSignUpStartEvent;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.BusUtil;
import com.dallevio.util.tracker.GAUtil;

public class ProtegeInactiveViewHolder extends ContainerViewHolder{


    public ProtegeInactiveViewHolder(View itemView) {
        super(itemView);


        itemView.findViewById(R.id.tv_activate).setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                // The context is taken from itemView at click time rather than kept in a field.
                Context context = ProtegeInactiveViewHolder.this.itemView.getContext();
                BusUtil.post(new SignInSignUpActivity$SignInSignUpStartEvent());
                SignInSignUpActivity.GA_PROTEGE_EVENT_ORIGIN = "Origem Home";
                GAUtil.with(context).setEvent("Home", "Ativar Protege");
            }
        });

        itemView.findViewById(R.id.tv_more_inactive).setOnClickListener((new ViewOnClickListener() {
            @Override
            public void onClick() {
                Context context = ProtegeInactiveViewHolder.this.itemView.getContext();
                BusUtil.post(new MenuDrawerFragmentActivity.DrawerItemSelectedEvent(DrawerMenuHomeEnum.SOBRE_PROTEGE));
                GAUtil.with(context).setEvent("Home", "Saber Mais Informações Protege");
            }
        }));

        // Visibility is set once here; binding never changes it.
        itemView.findViewById(R.id.protege_card_active).setVisibility(View.GONE);
        itemView.findViewById(R.id.protege_card_inactive).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBind(InitContainer mInitContainer) {

    }
}
