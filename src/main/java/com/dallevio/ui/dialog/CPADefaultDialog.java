/*
 * Confirmation dialog for the cart flow. newInstance packs button and title resource ids, a
 * message, a string parameter and a CartFragment$FieldController into the arguments, and sets the
 * calling fragment as target. onAttach takes the target as a CPADefaultDialogListener when it
 * implements that interface. onCreateDialog then builds everything from the arguments, which the
 * framework keeps when the fragment is recreated. Each button forwards to the listener and logs an
 * analytics event carrying the field controller's label, and cancelling logs its own event.
 */
package com.dallevio.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevio.ui.fragment.CartFragment$FieldController;
import com.dallevio.util.tracker.GAUtil;

public class CPADefaultDialog extends DialogFragment {

    private static final String FIELD_CONTROLLER = "FIELD_CONTROLLER";
    private static final String MESSAGE_LABEL = "messageLabel";
    private static final String TITLE_LABEL = "titleLabel";
    private static final String POSITIVE_BUTTON_LABEL = "positiveButtonLabel";
    private static final String NEGATIVE_BUTTON_LABEL = "negativeButtonLabel";
    private static final String STRING_PARAMETER = "STRING_PARAMETER";
    private static int positiveButton;
    private static int negativeButton;
    /**
     * Read back from the arguments in onCreateDialog and handed to the listener on a positive
     * click.
     */
    String stringParameter;

    /**
     * Null when the target fragment is missing or doesn't implement the listener. In that case
     * both buttons only close the dialog, without callback or event.
     */
    CPADefaultDialogListener mListener;
    CartFragment$FieldController mClearField;
    /**
     * Label of the field controller, or empty when none was passed. It is appended to every
     * analytics event name, so a controller labelled X yields "Exibir Dialog X" on display.
     */
    String mDialogType;

    /**
     * titleLabel and the two button labels are string resource ids, while messageLabel is literal
     * text. field goes into the Bundle as a Serializable and may be null.
     */
    public static CPADefaultDialog newInstance(Fragment target, int positiveButtonLabel,
                                               int negativeButtonLabel, String messageLabel,
                                               int titleLabel, String stringParameter,
                                               CartFragment$FieldController field) {
        positiveButton = positiveButtonLabel;
        negativeButton = negativeButtonLabel;

        CPADefaultDialog fragment = new CPADefaultDialog();
        Bundle args = new Bundle();
        args.putInt(POSITIVE_BUTTON_LABEL, positiveButtonLabel);
        args.putInt(NEGATIVE_BUTTON_LABEL, negativeButtonLabel);
        args.putString(MESSAGE_LABEL, messageLabel);
        args.putString(STRING_PARAMETER, stringParameter);
        args.putInt(TITLE_LABEL, titleLabel);
        args.putSerializable(FIELD_CONTROLLER, field);
        fragment.setArguments(args);

        // The target fragment is what onAttach later checks for the listener interface.
        fragment.setTargetFragment(target, 0);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Fragment targetFragment = getTargetFragment();
        // Only a target implementing CPADefaultDialogListener becomes the listener; the hosting
        // activity is never used in its place.
        if (targetFragment != null && targetFragment instanceof CPADefaultDialogListener) {
            mListener = (CPADefaultDialogListener) targetFragment;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        this.stringParameter = arguments.getString(STRING_PARAMETER);
        mClearField = (CartFragment$FieldController) arguments.getSerializable(FIELD_CONTROLLER);
        mDialogType = mClearField != null ? mClearField.getLabel() : "";

        // Logged each time the dialog is built, including when it is rebuilt after a configuration
        // change.
        GAUtil.with(getActivity()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB,
                "Exibir Dialog " + mDialogType);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(arguments.getString(MESSAGE_LABEL));
        builder.setTitle(arguments.getInt(TITLE_LABEL));
        builder.setNegativeButton(arguments.getInt(NEGATIVE_BUTTON_LABEL),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (mListener != null) {
                            mListener.cpaOnNegativeClick(mClearField);

                            GAUtil.with(getActivity()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB,
                                    "Trocar " + mDialogType);
                        }
                    }
                });
        builder.setPositiveButton(arguments.getInt(POSITIVE_BUTTON_LABEL),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (mListener != null) {
                            // The positive click passes the string parameter along with the field
                            // controller, whereas the negative click hands back only the
                            // controller.
                            mListener.cpaOnPositiveClick(stringParameter, mClearField);


                            GAUtil.with(getActivity()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB,
                                    "Entrar " + mDialogType + " existente");
                        }
                    }
                });

        return builder.create();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Lets a touch outside the dialog cancel it, which goes through onCancel and logs the
        // cancel event.
        this.getDialog().setCanceledOnTouchOutside(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        GAUtil.with(getActivity()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB,
                "Cancelar troca " + mDialogType);
    }

    /**
     * Implemented by the target fragment. Both callbacks receive the field controller, so one
     * listener can serve dialogs for several fields.
     */
    public interface CPADefaultDialogListener {

        void cpaOnPositiveClick(String message, CartFragment$FieldController dialog);

        void cpaOnNegativeClick(CartFragment$FieldController dialog);
    }
}
