/*
 * Maps each step of the Protege flow to the fragment that shows it and to an analytics category
 * string read through getGaEventCategory. ProtegeActivity calls execute with the step's Bundle and
 * itself, and shows the returned fragment as its next screen. SUCCESS also stores the ticket on
 * the activity and starts the save through the retry enum, so that step has side effects beyond
 * building a fragment. Enum constants are singletons, so a category rewritten by SORTING_REJECT is
 * seen by every later reader of that constant.
 */
package com.dallevio.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dallevio.ui.fragment.ProtegeOpenTicketFragment;
import com.dallevio.ui.fragment.ProtegeSortingRejectFragment;
import com.dallevio.ui.fragment.ProtegeSuccessFragment;

public enum ProtegeActivity$ProtegeFragmentEnum {
	SORTING("pedido_ajuda_filtro_protege") {
        @Override
        final Fragment execute(Bundle args, ProtegeActivity activity) {
            return null;
        }
    },
	SORTING_REJECT("pedido_ajuda_%s_protege") {
		@Override
		final Fragment execute(Bundle args, ProtegeActivity activity) {

			Fragment sortingRejectFragment = new ProtegeSortingRejectFragment();
			// This overwrites the field on the shared constant. Cause "x" gives
			// "pedido_ajuda_x_protege". Each call formats from the kept template, so the latest cause is used.
			this.gaEventCategory = String.format(gaEventCategoryFormat,
					args.getString("rejectCause"));
			sortingRejectFragment.setArguments(args);
			return sortingRejectFragment;
		}
	},
	OPEN_TICKET("Protege - Tela de Abertura de Pedido") {

		@Override
		final Fragment execute(Bundle args, ProtegeActivity activity) {
			Fragment protegeOpenTicketFragment = new ProtegeOpenTicketFragment();
			protegeOpenTicketFragment.setArguments(args);
			return protegeOpenTicketFragment;
		}
	},
	SUCCESS("pedido ajuda aberto sucesso") {
		@Override
		final Fragment execute(Bundle args, ProtegeActivity activity) {

			// The ticket must be on the activity before the save starts: the SAVE action,
			// onPositiveButton's retry and onSaveInstanceState all read this same field.
			activity.protegeTicketRequest = args.getParcelable("ticket");

            //Chama a segunda task para salvar o pedido
            activity.retryEnum = ProtegeActivity$ProtegeOpenTicketActionRetryEnum.SAVE;
            activity.retryEnum.execute(activity, activity.protegeTicketRequest);

			Fragment protegeSuccessFragment = new ProtegeSuccessFragment();
			protegeSuccessFragment.setArguments(args);
			return protegeSuccessFragment;
		}
	};

	/**
	 * Starts equal to gaEventCategoryFormat; only SORTING_REJECT reassigns it, and the other
	 * constants keep the constructor value.
	 */
	protected String gaEventCategory;

	protected final String gaEventCategoryFormat;

	/**
	 * The same string is stored twice so the untouched template in gaEventCategoryFormat survives
	 * when gaEventCategory is overwritten.
	 */
	ProtegeActivity$ProtegeFragmentEnum(String gaEventCategory) {
		this.gaEventCategory = gaEventCategory;
		this.gaEventCategoryFormat = gaEventCategory;
	}

	public String getGaEventCategory() {
		return gaEventCategory;
	}

    abstract Fragment execute(Bundle args, ProtegeActivity activity);
}
