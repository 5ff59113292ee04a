/*
 * Asks the user for an email address for password recovery and hands the typed text to a listener.
 * newInstance stores an optional prefilled address and, when one is given, a target fragment.
 * onAttach chooses the listener, and the Send button passes the field's text to
 * onPositiveClickButton. Cancel only closes the dialog.
 */
package com.dallevio.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import br.com.buscape.MainPack.R;

public class LoginRecoveryPasswordDialog extends DialogFragment {

    private static final String EMAIL_ADDRESS = "EMAIL_ADDRESS";
    LURecoveryPasswordListener mListener;

	public static LoginRecoveryPasswordDialog newInstance(Fragment targetFragment, String emailAddress) {
		LoginRecoveryPasswordDialog dialog = new LoginRecoveryPasswordDialog();

		Bundle args = new Bundle();
        args.putString(EMAIL_ADDRESS, emailAddress);
		dialog.setArguments(args);

        // Without a target fragment, onAttach falls back to the hosting activity as the listener.
        if (targetFragment != null) {
            dialog.setTargetFragment(targetFragment, 0);
        }

		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View view = inflater.inflate(R.layout.dialog_edittext, null);

        EditText editText = (EditText) view.findViewById(R.id.et_dialog);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        String email = getArguments().getString(EMAIL_ADDRESS);
        // A null or empty address leaves the field blank; otherwise the field is filled and the
        // cursor is placed at the end of the text.
        if (!TextUtils.isEmpty(email)) {
            editText.setText(email);
            editText.setSelection(editText.getText().length());
        }

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
		builder.setTitle(R.string.informe_seu_email);

		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setPositiveButton(R.string.enviar, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
                if (mListener != null) {
                    // Looks the field up again through the captured view and passes its text
                    // unchanged, so an empty field sends an empty string.
                    EditText editText = (EditText) view.findViewById(R.id.et_dialog);
                    String emailAddress = editText.getText().toString();
                    mListener.onPositiveClickButton(emailAddress);
                }
			}
		});
        
		return builder.create();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(true);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


        Fragment fragment = getTargetFragment();
        // A target fragment, when set, takes precedence: if it does not implement the interface,
        // the activity is not tried and mListener stays null, so Send does nothing.
        if (fragment != null) {
            if (fragment instanceof LURecoveryPasswordListener){
                mListener = (LURecoveryPasswordListener) fragment;
            }
        }  else if (activity instanceof LURecoveryPasswordListener) {
            mListener = (LURecoveryPasswordListener) activity;
        }
    }

    public interface LURecoveryPasswordListener {
        void onPositiveClickButton(String emailAddress);
    }
}
