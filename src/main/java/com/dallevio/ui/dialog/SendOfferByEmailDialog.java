/*
 * Shows a dialog where the user picks the e-mail address an offer should be sent to, then hands a
 * filled SendEmailRequest to the hosting activity. The offer and the starting index come in
 * through the arguments from newInstance, and onCreate reads them back. onCreateDialog inflates
 * the layout and builds the AlertDialog. onCreateView fills the radio group with the logged-in
 * user's e-mail plus a final "other e-mail" option. onStart attaches the send button's click
 * handling, so the dialog closes only after a request is built and delivered. Radio ids start at
 * 1, and the last one equals mEmailsList.size()+1, which is how the "other e-mail" choice is
 * recognised.
 */
package com.dallevio.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.LoginManager;
import com.dallevio.model.LoginSession;
import com.dallevio.model.Offer;
import com.dallevio.model.request.SendEmailRequest;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.validator.ProfileValidator;
import com.dallevio.util.KeyboardUtil;

import java.util.HashSet;
import java.util.Set;

public class SendOfferByEmailDialog extends DialogFragment {

	EditText editText;
	RadioGroup radioGroup;
    TextInputLayout textInputLayout;

    /**
     * Id of the checked radio button: it starts from the INDEX_EMAIL_SELECTED argument and is
     * overwritten on every check change.
     */
    int indexSelected;
	TextInputLayout textLayout;

	private static final int REQUEST_CODE_EMAIL = 1;
    /**
     * Account e-mails shown as radios. As a Set it drops duplicates, and its size fixes the id of
     * the trailing "other e-mail" radio.
     */
    Set<String> mEmailsList = new HashSet<>();
    Offer mOffer;

    private OnCheckedChangeListener listener;

    SendOfferByEmailDialogListener mListener;

    /**
     * Implemented by the hosting activity, which receives the finished request when the user taps
     * send.
     */
    public interface SendOfferByEmailDialogListener{
		void onPositiveClickSendOfferByEmailDialogDialog(final SendEmailRequest sendEmailRequest);
	}

	@Override
	public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement the interface, mListener stays null, and tapping send
        // neither delivers a request nor dismisses.
        if (activity != null && activity instanceof SendOfferByEmailDialogListener) {
			mListener = (SendOfferByEmailDialogListener) activity;

        }
    }

    /**
     * Packs the arguments under the same keys that onCreate reads back; the offer travels as a
     * Parcelable.
     */
    public static SendOfferByEmailDialog newInstance(final int indexEmailSelected, final Offer offer) {
    	final SendOfferByEmailDialog f = new SendOfferByEmailDialog();
        final Bundle args = new Bundle();
        args.putInt("INDEX_EMAIL_SELECTED", indexEmailSelected);
        args.putParcelable("OFFER", offer);
        f.setArguments(args);
        return f;
    }

    /**
	 * Initial Dialog setup.
	 */
	@NonNull
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_send_offer_email, null);

        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        editText = (EditText) view.findViewById(R.id.et_email);
        textLayout = (TextInputLayout) view.findViewById(R.id.til_email);
        textInputLayout = (TextInputLayout) view.findViewById(R.id.til_email);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        builder.setTitle(R.string.comprar_no_computador_dialog_title);
        builder.setMessage(R.string.comprar_no_computador_dialog_message);
        // No click handler is given here; onStart attaches one directly to the button so the
        // dialog can stay open when validation fails.
        builder.setPositiveButton(R.string.enviar, null);
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                getDialog().dismiss();
            }
        });


        // Example: with one account e-mail the radios get ids 1 and 2, so checking id 2 (size 1 +
        // 1) reveals the text input.
        listener = new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                indexSelected = checkedId;

                // the last radio button is the "other e-mail" option
                if (checkedId == (mEmailsList.size()+1)) {
                    textLayout.setVisibility(View.VISIBLE);
                    editText.requestFocus();
                } else {
                    textLayout.setVisibility(View.GONE);
                }

            }
        };

        radioGroup.setOnCheckedChangeListener(listener);

        return builder.create();
    }

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Arguments are only present when the dialog is built through newInstance; otherwise
        // indexSelected stays 0 and mOffer stays null.
        Bundle args = getArguments();
        if (args != null) {
            indexSelected = args.getInt("INDEX_EMAIL_SELECTED");

            if (args.getParcelable("OFFER") != null) {
                mOffer = args.getParcelable("OFFER");
            }
        }
    }

	@Override
	public void onStart() {
		super.onStart();

        final AlertDialog d = (AlertDialog)getDialog();
		// The AlertDialog's buttons exist only once the dialog has been created, which is why the
		// send handling is wired in onStart.
		final Button enviarButton = d.getButton(Dialog.BUTTON_POSITIVE);
        int accentColor = ContextCompat.getColor(getActivity(), R.color.accent);
		enviarButton.setTextColor(accentColor);
		d.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
		if (enviarButton != null) {
            enviarButton.setOnClickListener(new ViewOnClickListener() {
                @Override
                public void onClick() {
                	// Without an offer there is nothing to send, so the tap is ignored and the
                	// dialog stays open.
                	if (mOffer != null) {
                        final SendEmailRequest request = new SendEmailRequest();

                        // The input is visible only when the "other e-mail" radio is checked, so
                        // its visibility decides whether the typed address or a radio label
                        // becomes the recipient.
                        if (textLayout.getVisibility() == View.VISIBLE) {
                            ProfileValidator validator = new ProfileValidator();
                            // A failed validation returns early and leaves the dialog open so the
                            // user can correct the address.
                            if (!validator.validateAll(getActivity(),true, new TextInputLayout[]{textInputLayout})) {
                                return;
                            }
                            request.setTo(editText.getText().toString());
                        } else {
                            request.setTo(getSelectedEmail(radioGroup.getCheckedRadioButtonId()));
                        }
                        request.setOfferId(mOffer.getId());
                        request.setSellerId(mOffer.getSellerId());
                        request.setCategoryId(mOffer.getCategoryId());
                        // The product id is optional and is set only when the offer carries that
                        // nested object.
                        if (mOffer.getPu() != null) {
                            request.setProductId(mOffer.getPu().getId());
                        }
                        request.setOffer(mOffer);

                        if (mListener != null) {
                            mListener.onPositiveClickSendOfferByEmailDialogDialog(request);
                            dismiss();
                        }
                    }
                }
            });
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This uses fields assigned in onCreateDialog, so the dialog and its views must already
		// exist when this runs.
		final AlertDialog d = (AlertDialog)getDialog();
		d.setCanceledOnTouchOutside(true);

		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, final boolean hasFocus) {
				if (hasFocus) {
					d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});

        // Replaces the listener installed in onCreateDialog; this one also opens the soft keyboard
        // when the "other e-mail" radio is chosen.
        listener = new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                indexSelected = checkedId;
                if (checkedId == (mEmailsList.size()+1)) {
				    textLayout.setVisibility(View.VISIBLE);
				    editText.requestFocus();
                    KeyboardUtil.show(getActivity(), editText);
                } else {
                    textLayout.setVisibility(View.GONE);
                }

            }
        };

        radioGroup.setOnCheckedChangeListener(listener);

        // E-mails must be gathered before the radios are built, because createRadios numbers its
        // buttons from this set.
        getEmailAccounts();
        createRadios();

		return super.onCreateView(inflater, container, savedInstanceState);
	}

    @NonNull
    final String getSelectedEmail(int checkedRadioButtonId) {
        // find the radiobutton by the checked id
        View view = radioGroup.findViewById(checkedRadioButtonId);
        int id = radioGroup.indexOfChild(view);
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(id);

        return radioButton.getText().toString();
    }

	private void getEmailAccounts() {
        // The set is cleared first so that a repeated onCreateView does not carry stale addresses
        // into the new radios.
        if (!mEmailsList.isEmpty()) {
            mEmailsList.clear();
        }

        if (LoginManager.isLogged()) {
            LoginSession loginSession = LoginManager.getSession();
            mEmailsList.add(loginSession.getProfile().getEmail());
        }
	}

	/**
	 * Ids are 1-based. Example: one account e-mail gets id 1 and the default option gets id 2;
	 * with no e-mails the default option gets id 1.
	 */
	private void createRadios() {
        int count = 0;
        for (String email : mEmailsList) {
            addRadioButton(++count, email);
        }

        addDefaultRadioButton(++count);
    }

    private void addDefaultRadioButton(final int defaultCheckId) {
        addRadioButton(defaultCheckId, getActivity().getResources().getString(R.string.inserir_outro_email));
    }

    @SuppressLint("InflateParams")
    private void addRadioButton(final int id, final String email) {
        RadioButton radioButton = (RadioButton) getActivity().getLayoutInflater().inflate(R.layout.row_dialog_send_offer_email, null);
        radioButton.setId(id);
        radioButton.setText(email);

       // Only the first radio starts checked, so with no account e-mail the "other e-mail" option
       // is the one preselected.
       if (id == 1) {
            radioButton.setChecked(true);
        }

        radioButton.setLayoutParams(new RadioGroup.LayoutParams	(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        radioGroup.addView(radioButton);
    }
}
