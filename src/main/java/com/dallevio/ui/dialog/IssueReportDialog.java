package com.dallevio.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.ReportIssueEnum;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.validator.ReportIssueValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Diálogo de "reportar problema na oferta". Pede a descrição quando a opção é "outro erro" e o
 * e-mail quando o usuário não está logado. O envio fica com a activity (IssueReportDialogListener),
 * que fecha o diálogo quando o envio dá certo.
 */
public class IssueReportDialog extends DialogFragment {

    private static final String ARG_POSITION = "ISSUE_POSITION";
    private static final String ARG_EMAIL = "EMAIL";
    private static final String ARG_IS_OTHER = "IS_OTHER";

    TextInputLayout tilMessage;
    TextInputLayout tilEmail;
    EditText etMessage;
    EditText etEmail;

    int mPosition;
    String mEmail;
    boolean mIsOther;

    IssueReportDialogListener mListener;

    public interface IssueReportDialogListener {
        void onPositiveClickIssueReportDialog(String message, String email, AlertDialog issueReportDialog);
    }

    /**
     * @param position índice em ReportIssueEnum.values() do problema escolhido
     * @param email    e-mail do usuário logado, ou null para pedir o e-mail
     * @param isOther  true para a opção "outro erro", que pede a descrição
     */
    public static IssueReportDialog newInstance(int position, String email, boolean isOther) {
        IssueReportDialog f = new IssueReportDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_EMAIL, email);
        args.putBoolean(ARG_IS_OTHER, isOther);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mListener stays null unless the host activity implements the interface.
        if (activity instanceof IssueReportDialogListener) {
            mListener = (IssueReportDialogListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mPosition = args.getInt(ARG_POSITION);
            mEmail = args.getString(ARG_EMAIL);
            mIsOther = args.getBoolean(ARG_IS_OTHER);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_issue_report, null);
        tilMessage = (TextInputLayout) view.findViewById(R.id.til_message);
        tilEmail = (TextInputLayout) view.findViewById(R.id.til_email);
        etMessage = (EditText) view.findViewById(R.id.et_message);
        etEmail = (EditText) view.findViewById(R.id.et_email);

        tilMessage.setVisibility(mIsOther ? View.VISIBLE : View.GONE);
        tilEmail.setVisibility(mEmail == null ? View.VISIBLE : View.GONE);

        // The positive listener is set in onStart, so an invalid form keeps the dialog open.
        return new AlertDialog.Builder(getActivity())
                .setTitle(ReportIssueEnum.values()[mPosition].getLabel())
                .setView(view)
                .setPositiveButton(R.string.enviar, null)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        final AlertDialog dialog = (AlertDialog) getDialog();
        Button sendButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
        sendButton.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                // Only the fields shown are validated.
                List<TextInputLayout> fields = new ArrayList<>();
                if (tilMessage.getVisibility() == View.VISIBLE) fields.add(tilMessage);
                if (tilEmail.getVisibility() == View.VISIBLE) fields.add(tilEmail);

                if (new ReportIssueValidator().validateAll(getActivity(), false, fields.toArray(new TextInputLayout[fields.size()]))
                        && mListener != null) {
                    String message = mIsOther ? etMessage.getText().toString() : null;
                    String email = mEmail != null ? mEmail : etEmail.getText().toString();
                    mListener.onPositiveClickIssueReportDialog(message, email, dialog);
                }
            }
        });
    }
}
