/*
 * Prompts for a card security code, with the input length capped by the MAXIMUM_CVV argument
 * (default 3). The positive button gets an empty listener when the dialog is built. In onStart it
 * gets a debounced listener that validates the code through CreditCardValidator, passes it to the
 * target fragment's CPADefaultDialogListener tagged as CartFragment$FieldController.CVV, and
 * dismisses. The swap happens in onStart because, after super.onStart(), the dialog has been shown
 * and getButton returns the real button.
 */
package com.dallevio.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import br.com.buscape.MainPack.R;

import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.dialog.CPADefaultDialog.CPADefaultDialogListener;
import com.dallevio.ui.fragment.CartFragment$FieldController;
import com.dallevio.ui.validator.CreditCardValidator;

public class CVVDialog extends DialogFragment {

    public static final String MAXIMUM_CVV = "MAXIMUM_CVV";
    EditText etCVV;
    TextInputLayout textInputLayout;

    /**
     * Set in onAttach only if the target fragment implements the interface.
     */
    CPADefaultDialogListener mListener;

    /**
     * maximumCvv becomes the length filter on the input; for example, 4 lets four characters be
     * typed.
     */
    public static CVVDialog newInstance(Fragment target, int maximumCvv) {
        CVVDialog fragment = new CVVDialog();
        Bundle args = new Bundle();
        args.putInt(MAXIMUM_CVV, maximumCvv);
        fragment.setArguments(args);
        fragment.setTargetFragment(target, 0);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null && targetFragment instanceof CPADefaultDialogListener) {
            mListener = (CPADefaultDialogListener) targetFragment;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle arguments = this.getArguments();
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(
                R.string.insira_cvv);
        // Inflated with a null parent because the AlertDialog supplies its own container through
        // setView.
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.template_card_security_code, null);
        etCVV = (EditText) view.findViewById(R.id.et_security_code);
        textInputLayout = (TextInputLayout) view.findViewById(R.id.til_security_code);

        // Replaces any filters declared on the field in the layout. When the argument is absent,
        // at most 3 characters can be entered.
        etCVV.setFilters(new InputFilter[]{new InputFilter
                .LengthFilter(arguments.getInt(MAXIMUM_CVV, 3)) });
        builder.setView(view);
        // The empty listener still makes the builder create the button, whose default handling
        // would close the dialog on any click until onStart overrides it.
        builder.setPositiveButton(R.string.finalizar_pedido, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        final AlertDialog dialog = (AlertDialog) getDialog();
        // replace the positive button's listener so the dialog only closes once the CVV is valid
        if (dialog != null) {
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            // ViewOnClickListener ignores presses within one second of the last accepted one, so a
            // quick double tap delivers the code only once.
            positiveButton.setOnClickListener(new ViewOnClickListener() {
                @Override
                public void onClick() {
                    // The validator is given the layout and the activity. A false result leaves
                    // the dialog open so the code can be corrected.
                    if (etCVV != null &&
                            new CreditCardValidator().validateSecurityCode(textInputLayout, getActivity(), false)) {
                        // Without a listener, a valid code is neither delivered nor is the dialog
                        // dismissed.
                        if (mListener != null) {
                            mListener.cpaOnPositiveClick(etCVV.getText().toString(),
                                    CartFragment$FieldController.CVV);
                            dismiss();
                        }
                    }
                }
            });

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Allows a touch outside the dialog to cancel it without submitting a code.
        this.getDialog().setCanceledOnTouchOutside(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
