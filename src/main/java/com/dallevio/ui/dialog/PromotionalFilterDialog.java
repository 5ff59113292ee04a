/*
 * Shows a single-choice list of strings with one entry preselected. A tap passes the tapped index
 * to the host activity, if that activity implements FilterListener, and then closes the dialog.
 * newInstance keeps the items, the checked index and the title in the arguments, so a recreated
 * dialog shows the same list.
 */
package com.dallevio.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/**
 * Lista de opcoes (categorias ou ordenacoes da campanha) com a atual marcada. A opcao escolhida
 * vai para a Activity, que implementa FilterListener.
 */
public class PromotionalFilterDialog extends DialogFragment {

    private static final String ITEMS = "items";
    private static final String CHECKED = "checked";
    private static final String TITLE = "title";

    public interface FilterListener {
        void onItemSelected(int which);
    }

    /**
     * checked is an index into items; with -1, no row is marked.
     */
    public static PromotionalFilterDialog newInstance(ArrayList<String> items, int checked, String title) {
        PromotionalFilterDialog dialog = new PromotionalFilterDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(ITEMS, items);
        args.putInt(CHECKED, checked);
        args.putString(TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<String> items = getArguments().getStringArrayList(ITEMS);
        // setSingleChoiceItems takes an array, so the list is copied, and the index the listener
        // receives is the position in items.
        CharSequence[] options = items.toArray(new CharSequence[items.size()]);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(TITLE))
                .setSingleChoiceItems(options, getArguments().getInt(CHECKED), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = getActivity();
                        // A host that doesn't implement FilterListener gets no callback, but the
                        // dialog still closes.
                        if (activity instanceof FilterListener) {
                            ((FilterListener) activity).onItemSelected(which);
                        }
                        // Single-choice rows don't close the dialog on their own, so the tap
                        // dismisses it explicitly.
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
