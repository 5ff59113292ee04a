/*
 * Shows a price-alert edit dialog for one favorite and reports the outcome to a target fragment.
 * newInstance packs the favorite id, current target price and product name into arguments and sets
 * the target fragment; onAttach picks that fragment as listener if it implements
 * EditAlertDialogListener, and onCreate copies the arguments into fields. onCreateDialog builds
 * the view and sends both the Save button and the keyboard Done action to the same positive
 * callback, which marks the edit as saved and logs an analytics event. onDismiss then logs a
 * cancel event only for dismissals that were not saved.
 */
package com.dallevio.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import br.com.buscape.MainPack.R;

import com.dallevio.util.LocaleUtil;
import com.dallevio.util.tracker.GAUtil;

public class EditAlertDialog extends DialogFragment {

    private static final String FAVORITE_ID = "FAVORITE_ID";
    private static final String PRODUCT_NAME = "PRODUCT_NAME";

    private static final String PRICE_TARGET = "PRICE_TARGET";

    /**
     * These two fields are static, so all instances of the dialog share them; each onCreate
     * overwrites them with its own arguments.
     */
    static int priceTarget;
    static int favoriteId;
    String productName;

    EditAlertDialogListener mListener;

    /**
     * Set to true just before the positive callback so that onDismiss skips the cancel event; it
     * stays false for Cancel, the back key or a touch outside.
     */
    private boolean mSaved;


	public static EditAlertDialog newInstance(Fragment targetFragment,int favoriteId, int priceTarget, String productName) {
		EditAlertDialog edit = new EditAlertDialog();
         // Supply priceTarget input as an argument.
		Bundle args = new Bundle();
		args.putInt(PRICE_TARGET, priceTarget);
        args.putInt(FAVORITE_ID, favoriteId);
        args.putString(PRODUCT_NAME, productName);
		edit.setArguments(args);

        edit.setTargetFragment(targetFragment, 0);

		return edit;
	}

    
    @Override
    public void onStart() {
        super.onStart();
    }

    public interface EditAlertDialogListener {
        /**
         * Receives the EditText itself rather than a parsed number, along with the original target
         * and favorite id, so the listener reads and interprets the new price.
         */
        void onPositiveClickEditAlertDialog(EditAlertDialog dialog, EditText editText, int priceTarget, int favoriteId);
        void onNegativeClickEditAlertDialog(EditAlertDialog dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Use the target fragment as listener when it implements the callback interface
        Fragment fragment = getTargetFragment();

        if (fragment != null && fragment instanceof EditAlertDialogListener) {
            mListener = (EditAlertDialogListener) fragment;
        }
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		priceTarget = arguments.getInt(PRICE_TARGET);
        favoriteId = arguments.getInt(FAVORITE_ID);
        productName = arguments.getString(PRODUCT_NAME);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_edittext_price_alert, null);
        final EditText editText = (EditText) view.findViewById(R.id.et_dialog);
		//Currency symbol and cents
        TextView tvCurrency = (TextView) view.findViewById(R.id.tv_currency);
        TextView tvPriceCents = (TextView) view.findViewById(R.id.tv_price_cents);

        // In Brazil the symbol is R$ and the cents view stays; elsewhere the symbol is $ and the
        // cents view is removed from the layout with GONE.
        if (LocaleUtil.isBrazil()) {
            tvCurrency.setText("R$");
        } else {
            tvCurrency.setText("$");
            tvPriceCents.setVisibility(View.GONE);
        }

		// Only a positive target prefills the field. For 150 the text becomes "150" and the cursor
		// goes to position 3, after the last digit. A target of zero leaves the field empty.
		if(priceTarget > 0){
			String text = Integer.toString(priceTarget);
			editText.setText(text);
			editText.setSelection(text.length());
        }
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Treats Search, Done or an Enter key press the same as tapping Save. Returns true
                // for these so the editor does not run its default action, even when no listener
                // is attached and nothing is saved.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    if (mListener != null) {
                        mSaved = true;
                        GAUtil.with(EditAlertDialog.this.getActivity()).setEvent("Lista de Favoritos", "Editar Alerta", productName);
                        mListener.onPositiveClickEditAlertDialog(EditAlertDialog.this, editText, priceTarget , favoriteId);
                    }
                    handled = true;
                }
                return handled;
            }
        });

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
		builder.setTitle(R.string.price_alert_edit_dialog_title);
        
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (mListener != null) {
					mListener.onNegativeClickEditAlertDialog(EditAlertDialog.this);
				}
			}
		});
		// Does the same steps as the keyboard path above; the AlertDialog closes itself after the
		// button click.
		builder.setPositiveButton(R.string.salvar, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (mListener != null) {
                    mSaved = true;
                    //GA SALVAR EDIÇÃO
                    GAUtil.with(EditAlertDialog.this.getActivity()).setEvent("Lista de Favoritos", "Editar Alerta", productName);
					mListener.onPositiveClickEditAlertDialog(EditAlertDialog.this, editText, priceTarget , favoriteId);
				}
			}
		});
        
		return builder.create();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Lets a touch outside close the dialog; that dismissal leaves mSaved false, so onDismiss
		// logs it as a cancelled edit.
		getDialog().setCanceledOnTouchOutside(true);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal; the cancel event is sent only when the edit was not saved.
        super.onDismiss(dialog);
        //GA CANCELAR EDIÇÃO
        if (!mSaved) {
            GAUtil.with(EditAlertDialog.this.getActivity()).setEvent("Lista de Favoritos", "Cancelar Edição de Alerta", productName);
        }
    }
}
