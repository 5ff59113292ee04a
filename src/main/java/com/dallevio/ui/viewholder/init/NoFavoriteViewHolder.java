/*
 * Shows a dismissible help banner about favorites that needs no bound data, so onBind does
 * nothing. Tapping close stores 3 under the NO_FAVORITES container name in shared preferences,
 * sends a Home analytics event, and removes the holder.
 */
package com.dallevio.ui.viewholder.init;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.InitContainerTypeEnum;
import com.dallevio.model.InitContainer;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.tracker.GAUtil;

public class NoFavoriteViewHolder extends ContainerViewHolder {

    public NoFavoriteViewHolder(View itemView) {
        super(itemView);

        ImageButton imbClose = (ImageButton) itemView.findViewById(R.id.btn_close);

        imbClose.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                Context context = itemView.getContext();

                SharedPreferencesUtil.set(InitContainerTypeEnum.NO_FAVORITES.getName(), 3);
                GAUtil.with(context).setEvent("Home", "Fechar Banner Ajuda Favoritos");
                removeSelf();
            }
        });
    }

    @Override
    public void onBind(InitContainer item) {}

}
