/*
 * Shows a dialog that lists up to three of the logged-in user's saved addresses, followed by a
 * final "enter a zip code" option, and returns the chosen zip code to a listener. That listener is
 * the target fragment passed to newInstance, or failing that the activity. All choices live in a
 * FragmentState, which is saved with the instance state and restored in onCreate. onStart rebuilds
 * that state only when it is new: it adds the manual-entry item and starts a background address
 * fetch, which replaces the list and redraws the radios. Radio ids equal list positions, so the
 * last id is always the manual zip-code option.
 */
package com.dallevio.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.LoginManager;
import com.dallevio.model.Address;
import com.dallevio.model.cpa.FragmentState;
import com.dallevio.model.cpa.ShippingPreviewItem;
import com.dallevio.service.Bws;
import com.dallevio.ui.callback.BwsAddressesListener;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.validator.AddressValidator;
import com.dallevio.util.MaskUtil;
import com.dallevio.util.SharedPreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShippingCalculatorDialog extends DialogFragment {

	EditText etZipCode;
	RadioGroup radioGroupShipping;
    TextInputLayout textInputLayout;

	private OnCheckedChangeListener listener;

	ShippingCalculatorDialogListener mListener;

	private static final String ZIPCODE = "ZIPCODE";
	private static final String GPS_SHIPPING_ALLOWED = "GPS_SHIPPING_ALLOWED";
    private static final String PU_NAME = "PU_NAME";
	/**
	 * Product name read from the arguments in onStart; it falls back to an empty string when
	 * missing.
	 */
	private String mProductName;
	private static final String SAVED_STATE = "savedState";
	/**
	 * Holds the options, the selected position, the zip code and the GPS flag, and survives
	 * re-creation through SAVED_STATE.
	 */
	FragmentState state = new FragmentState();

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			state = savedInstanceState.getParcelable(SAVED_STATE);
		}
	}

	@Override
	public void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);
		// The saved copy is marked as not new, so after restore onStart reuses its options instead
		// of rebuilding them and fetching addresses again.
		state.setNew(false);
		outState.putParcelable(SAVED_STATE, state);
	}

	public interface ShippingCalculatorDialogListener extends Serializable {
		void onPositiveClickShippingCalculatorDialog(final String zipCode);
		void createShippingDialog(final String zipCode, final boolean gpsShippingAllowed, final String productName);
	}

    /**
     * The fragment becomes the target with request code 0, and onAttach prefers it as the listener
     * over the activity.
     */
    public static ShippingCalculatorDialog newInstance(final Fragment fragment, final String zipCode, final boolean gpsShippingAllowed, final String puName) {
    	final ShippingCalculatorDialog f = new ShippingCalculatorDialog();
        final Bundle args = new Bundle();
        args.putString(ZIPCODE, zipCode);
        args.putString(PU_NAME, puName);
        args.putBoolean(GPS_SHIPPING_ALLOWED, gpsShippingAllowed);
        f.setArguments(args);

		f.setTargetFragment(fragment, 0);

        return f;
    }

    /**
	 * Initial Dialog setup.
	 */
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_shipping_calculator, null);

		etZipCode = (EditText) view.findViewById(R.id.et_zipCode);
		radioGroupShipping = (RadioGroup) view.findViewById(R.id.rg_shipping);
        textInputLayout = (TextInputLayout) view.findViewById(R.id.til_zipcode);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        builder.setTitle(R.string.escolha_uma_opcao);
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				getDialog().dismiss();
			}
		});

		// No click handler is given here; onStart attaches one directly so the dialog stays open
		// when validation fails.
		builder.setPositiveButton(R.string.enviar, null);

        return builder.create();
    }

	@Override
	public void onStart() {
		super.onStart();

		// product name falls back to an empty string
		Bundle args = getArguments();
		mProductName = !TextUtils.isEmpty(args.getString(PU_NAME)) ? args.getString(PU_NAME) : "";

		final AlertDialog d = (AlertDialog)getDialog();
		final Button button = d.getButton(DialogInterface.BUTTON_POSITIVE);

		// Stores the checked id as the selected position, enables send now that a choice exists,
		// and toggles the zip input for the last option.
		listener = new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				state.setSelectedPosition(checkedId);
				if (button != null)
					button.setEnabled(true);
				showInputZipCode(checkedId);
			}
		};

		if (state.isNew()) {
			state = new FragmentState();
			state.setZipCode(args.getString(ZIPCODE));
			state.setmGpsShippingAllowed(args.getBoolean(GPS_SHIPPING_ALLOWED));
			// Order matters: the list starts empty, the manual item is added, and then the address
			// fetch runs, which later clears the list and re-adds the manual item so it stays
			// last.
			state.setShippingOptions(new ArrayList<>());
			defineDefaultPostalCodes();
			listAddresses();
		}

		// handles view creation/update when there are cached values.
		createOrUpdateView();

		// The mask from the resource string formats the zip code as the user types.
		etZipCode.addTextChangedListener(MaskUtil.insert(getResources().getString(R.string.mask_zipcode), etZipCode));

        //create listener for action button
		if (button != null) {

			// Send starts disabled until some radio is checked (-1 means none).
			button.setEnabled(radioGroupShipping.getCheckedRadioButtonId() != -1);
			button.setOnClickListener(new ViewOnClickListener() {
				@Override
				public void onClick() {
					if (mListener != null) {
						int checkedId = radioGroupShipping.getCheckedRadioButtonId();
						// The bounds check rejects -1 and any id outside the current option list
						// before it is used as an index.
						if (checkedId < state.getShippingOptions().size() && checkedId >= 0) {
							ShippingPreviewItem shippingPreviewItem = state.getShippingOptions().get(checkedId);
							// Only the last option takes a typed zip code; it is validated and
							// copied into the item before it is returned.
							if (checkedId == state.getShippingOptions().size() - 1) {

								// validates input views
								AddressValidator validator = new AddressValidator();

								if (!validator.validateAll(getActivity(), false, new TextInputLayout[]{textInputLayout})) {
									return;
								}
								shippingPreviewItem.setZipCode(etZipCode.getText().toString());
							}

							setSelectedRadioButtonTextToGa(checkedId);

							// The dialog is dismissed first, then the listener receives the zip
							// code of the chosen item.
							dismiss();
							mListener.onPositiveClickShippingCalculatorDialog(shippingPreviewItem.getZipCode());
						}
					}
				}

			});
		}

		// checks default options if exist.
		if (! TextUtils.isEmpty(etZipCode.getText())) {
			etZipCode.setVisibility(View.VISIBLE);
			button.setEnabled(true);
		}
	}

	/**
	 * Finds the radio button for checkedId by looking up its position among the group's children.
	 */
	final void setSelectedRadioButtonTextToGa(int checkedId) {

		View view = radioGroupShipping.findViewById(checkedId);
		int id = radioGroupShipping.indexOfChild(view);
		radioGroupShipping.getChildAt(id);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onAttach(final Activity activity) {
        super.onAttach(activity);
		// A target fragment that does not implement the interface leaves mListener null; the
		// activity is checked only when there is no target.
		final Fragment targetFragment = getTargetFragment();
		if (targetFragment != null) {
			if (targetFragment instanceof ShippingCalculatorDialogListener) {
				mListener = (ShippingCalculatorDialogListener)targetFragment;
			}

        } else if (activity instanceof ShippingCalculatorDialogListener) {
			mListener = (ShippingCalculatorDialogListener)activity;
        }
	}

	final void showInputZipCode(int checkedId) {
		// the last option is the manual zip code input
		if (checkedId == (state.getShippingOptions().size() - 1)) {
			etZipCode.setVisibility(View.VISIBLE);
			etZipCode.requestFocus();
		} else {
			etZipCode.setVisibility(View.GONE);
		}
	}

	/**
	 * Appends the manual-entry item, pre-filled with the zip code stored under the "postalCode"
	 * preference.
	 */
	protected void defineDefaultPostalCodes() {

		setDefaultShippingItem(
				"input",
				R.string.informar_um_cep,
				SharedPreferencesUtil.getString("postalCode")
		);
	}

	private void listAddresses() {
		if (LoginManager.isLogged()) {
			Thread t = new Thread(new Runnable() {
				public void run() {
					Bws.listAddress(getActivity().getApplicationContext(),
							new BwsAddressesListener() {
								@Override
								public void processAddresses(Context context, List<Address> addresses) {

									// Clearing also drops the manual-entry item added in onStart,
									// which is why defineDefaultPostalCodes runs again after the
									// loop.
									state.getShippingOptions().clear();

									int count = 0;
									for (Address address : addresses) {
										// At most three addresses are kept. Example: five
										// addresses give three address radios plus the manual one,
										// which ends up with id 3.
										if(count >= 3)
											break;
                                        ShippingPreviewItem shippingPreviewItem = new ShippingPreviewItem(address);
										state.getShippingOptions().add(shippingPreviewItem);
										count++;
									}
									defineDefaultPostalCodes();
									createOrUpdateView();
								}
							});
				}
			});
			t.start();
		}
	}

	public void createOrUpdateView() {
		// An empty option list leaves the existing radios untouched.
		if (state.getShippingOptions() != null && ! state.getShippingOptions().isEmpty()) {
			// The listener is detached while the radios are rebuilt, so removing and adding
			// buttons does not change the stored selection; it is re-attached afterwards.
			radioGroupShipping.setOnCheckedChangeListener(null);
			radioGroupShipping.removeAllViews();

			createRadios();

			radioGroupShipping.setOnCheckedChangeListener(listener);

			etZipCode.setVisibility(View.GONE);
		}
	}

	private void createRadios() {

		for (int i=0; i<state.getShippingOptions().size(); i++) {
			ShippingPreviewItem shippingPreviewItem = state.getShippingOptions().get(i);
			@SuppressLint("InflateParams") RadioButton radioButton = (RadioButton) getActivity().getLayoutInflater().inflate(R.layout.row_dialog_shipping_calculator, null);
			// The id equals the list position, so a checked id can index
			// state.getShippingOptions() directly.
			radioButton.setId(i);
			radioButton.setText(shippingPreviewItem.getLabel());

			if (state.getSelectedPosition() == i) {
				radioButton.setChecked(true);
				// The listener is detached at this point, so it is called by hand to restore the
				// saved selection's side effects: enabling send and showing or hiding the zip
				// field.
				listener.onCheckedChanged(radioGroupShipping, i);
			}

			radioButton.setLayoutParams(new RadioGroup.LayoutParams	(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
			radioGroupShipping.addView(radioButton);
		}
	}

	/**
	 * Each field is set only when supplied: a non-null type, a positive string resource id for the
	 * label, and a non-null zip code.
	 */
	private void setDefaultShippingItem(String type, int label, String zipCode) {
		ShippingPreviewItem shippingPreviewItem = new ShippingPreviewItem();

		if (type != null)
			shippingPreviewItem.setType(type);

		if (label > 0)
			shippingPreviewItem.setLabel(getResources().getString(label));

		if (zipCode != null)
			shippingPreviewItem.setZipCode(zipCode);

		// The new item is appended at the end, which keeps the manual option last as long as it is
		// added after the addresses.
		state.getShippingOptions().add(shippingPreviewItem);
	}
}
