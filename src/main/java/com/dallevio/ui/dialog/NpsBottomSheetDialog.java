/*
 * Runs a two-step score survey in a bottom sheet. setupDialog builds eleven grade buttons and
 * wires Next. The first press sends only the grade; on success the response's answer id is kept,
 * the grades are locked, and either a store-rating prompt (for scores at or above
 * NpsManager.PROMOTERS_SCORE) or a comment box is shown. A second press then opens the store page
 * or sends the comment with the answer id. mGrade and mAnswerID carry this state between steps;
 * they are saved in onSaveInstanceState and restored in onCreateDialog, which runs before
 * setupDialog.
 */
package com.dallevio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.NpsManager;
import com.dallevio.model.request.NpsRequest;
import com.dallevio.model.response.NpsResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.ActionUtil;
import com.dallevio.util.KeyboardUtil;
import com.dallevio.util.Util;
import com.dallevio.util.tracker.GAUtil;

public class NpsBottomSheetDialog extends BottomSheetDialogFragment {
    private static String GRADE = "GRADE";
    public static final String ANSWER_ID = "ANSWER_ID";

    /**
     * Grades run from 0 to TOTAL_GRADES - 1, that is 0 to 10, and each button's id equals its
     * grade.
     */
    private static int TOTAL_GRADES = 11;

    /**
     * Boxed so that null means no grade has been chosen yet.
     */
    Integer mGrade;
    /**
     * Stays 0 until the first send succeeds; a positive value means the grade was already sent and
     * the next press belongs to the second step.
     */
    int mAnswerID;
    BottomSheetBehavior mBottomSheetBehavior;

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        final View view = View.inflate(getContext(), R.layout.fragment_bottom_sheet_nps, null);
        dialog.setContentView(view);

        // The inflated view's parent is the sheet container, whose CoordinatorLayout params hold
        // the behavior. The callback lets the fragment dismiss itself when the sheet is hidden.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            mBottomSheetBehavior = ((BottomSheetBehavior) behavior);
            mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        final Button btnNextStep = (Button) view.findViewById(R.id.btn_next_step);
        final RadioGroup rgGrades = (RadioGroup) view.findViewById(R.id.rg_grades);
        final Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        final ViewGroup vgComment = (ViewGroup) view.findViewById(R.id.vg_comment);
        final EditText etComment = (EditText) view.findViewById(R.id.et_comment);
        final ViewGroup vgPromoters = (ViewGroup) view.findViewById(R.id.vg_promoters);

        RadioButton rb;
        for (int i = 0; i < TOTAL_GRADES; i++) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rb = (RadioButton) layoutInflater.inflate(R.layout.radio_button_nps_grade, null);
            // Rechecks a grade restored from saved state.
            if (mGrade != null && mGrade == i) {
                rb.setChecked(true);
            }
            rb.setId(i);
            rb.setText(Integer.toString(i));
            RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, i == TOTAL_GRADES - 1 ? 1.0f : 1.5f);
            rb.setLayoutParams(params2);
            // The first and last buttons get end-cap backgrounds; every other button uses the
            // middle drawable.
            int background = R.drawable.btn_nps_grade;
            if (i == 0) {
                background = R.drawable.btn_nps_grade_left;
            }
            if (i == TOTAL_GRADES - 1) {
                background = R.drawable.btn_nps_grade_right;
            }
            rb.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), background));
            rgGrades.addView(rb);
        }

        // Next stays disabled until a grade is checked.
        btnNextStep.setEnabled(false);
        rgGrades.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                btnNextStep.setEnabled(true);
                // checkedId is the button id, which equals the grade, so checking "7" sets mGrade
                // to 7.
                mGrade = checkedId;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventLabel;
                // The label records where the user stopped. Before any send it is a cancelled
                // rating; after the first send, promoters cancel the store rating and everyone
                // else cancels the feedback. mGrade is always set by then, because a send needs a
                // checked grade.
                if (mAnswerID > 0) {
                    eventLabel = mGrade >= NpsManager.PROMOTERS_SCORE ? "Cancelar avaliação Google Play" : "Cancelar Envio Feedback";
                } else {
                    eventLabel = "Cancelar Avaliação";
                }

                GAUtil.with(getActivity()).setEvent(NpsManager.GA_EVENT_CATEGORY_NPS, eventLabel);
                dismiss();
            }
        });
        btnNextStep.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                NpsRequest npsRequest = new NpsRequest();
                npsRequest.setGrade(mGrade);
                // On the second step the request also carries the answer id and the comment, and
                // the keyboard is closed.
                if (mAnswerID > 0) {
                    npsRequest.setAnswerId(mAnswerID);
                    npsRequest.setComment(etComment.getText().toString());
                    KeyboardUtil.close(getActivity(), etComment);
                }

                Context context = getActivity().getApplicationContext();
                Bws.saveNps(context, new BwsDefaultListener<NpsResponse>() {

                    @Override
                    public void success(final Context context, NpsResponse response) {
                        NpsManager.saveInquiryData(context);

                        // Second-step success: confirm that the comment was sent and close.
                        if (mAnswerID > 0) {
                            GAUtil.with(context).setEvent(NpsManager.GA_EVENT_CATEGORY_NPS, "Enviar Feedback");
                            Toast.makeText(context, context.getString(R.string.msg_apos_envio_comentario), Toast.LENGTH_LONG).show();

                            dismiss();

                        } else {
                            GAUtil.with(context).setEvent(NpsManager.GA_EVENT_CATEGORY_NPS, "Enviar Nota", Integer.toString(mGrade), Long.valueOf(mGrade));
                            // Keeps the id so that later presses and a cancel count as the second
                            // step.
                            mAnswerID = response.getAnswerId();

                            if (mGrade >= NpsManager.PROMOTERS_SCORE) {
                                vgPromoters.setVisibility(View.VISIBLE);
                                btnNextStep.setText(context.getString(R.string.avaliar));
                                btnCancel.setText(context.getString(R.string.agora_nao));

                                // Promoters never send a comment: Next is replaced with a handler
                                // that only logs the event, opens the store page and dismisses.
                                btnNextStep.setOnClickListener(new ViewOnClickListener() {
                                    @Override
                                    public void onClick() {
                                        GAUtil.with(context).setEvent(NpsManager.GA_EVENT_CATEGORY_NPS, "Avaliar no Google Play");
                                        ActionUtil.openAppStorePage(getActivity());
                                        dismiss();
                                    }
                                });


                            } else {
                                vgComment.setVisibility(View.VISIBLE);
                            }

                            if (mBottomSheetBehavior != null) {
                                // Raises the peek height to 800 dp, converted to pixels, so the
                                // newly shown section fits, and requests a layout to apply it.
                                mBottomSheetBehavior.setPeekHeight(Util.dpToPx(800));
                                view.requestLayout();
                            }

                            // Locks the grade buttons, so the grade sent first stays the one in
                            // mGrade.
                            for (int i = 0; i < rgGrades.getChildCount(); i++) {
                                rgGrades.getChildAt(i).setEnabled(false);
                            }
                        }
                    }

                    @Override
                    public void error(Context context, NpsResponse response) {
                        // Only shows a message; mGrade and mAnswerID are unchanged, so pressing
                        // Next again retries the same step.
                        Toast.makeText(context, context.getString(R.string.msg_sem_conexao_internet_erro_servidor), Toast.LENGTH_LONG).show();
                    }
                }, npsRequest);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // GRADE is stored only once chosen. When it is absent, a restored mGrade stays null.
        if (mGrade != null) {
            outState.putInt(GRADE, mGrade);
        }
        // Always written; 0 means the first send has not yet succeeded.
        outState.putInt(ANSWER_ID, mAnswerID);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(GRADE)) {
                mGrade = savedInstanceState.getInt(GRADE);
            }
            mAnswerID = savedInstanceState.getInt(ANSWER_ID);
        }

        return super.onCreateDialog(savedInstanceState);
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Hiding the sheet closes the dialog; the other states need no handling.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };
}
