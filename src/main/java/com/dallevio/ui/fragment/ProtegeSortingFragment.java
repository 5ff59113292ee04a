/*
 * Collects three answers: whether the protection was active, which button the user pressed, and
 * the maximum delivery date. From these it decides whether the user may open a ticket or must see
 * a rejection. The host context must implement ProtegeOnFormFilledListener; onAttach checks this
 * and creates the dialog builder that bindValues needs. onCreateView inflates the layout, binds
 * the fields through ButterKnife, builds two help dialogs and wires the click handlers. The
 * next-step click puts the answers, the chosen route and any reject cause in a Bundle and hands it
 * to the listener, logging analytics events along the way.
 */
package com.dallevio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallevio.manager.ProtegeManager;
import com.dallevio.ui.activity.ProtegeActivity$ProtegeFragmentEnum;
import com.dallevio.ui.callback.ProtegeOnFormFilledListener;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.BindUtil;
import com.dallevio.util.DateFormatUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.Calendar;

public class ProtegeSortingFragment extends Fragment {
    @BindView(R.id.et_max_delivery_date)
    EditText etMaxDeliveryDate;

    @BindView(R.id.tv_access_hotsite)
    TextView tvOpenHelp;

    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    @BindView(R.id.rg_protege_active)
    RadioGroup rgProtegeActive;

    @BindView(R.id.rg_button_clicked)
    RadioGroup rgButtonClicked;


    /**
     * Created once per fragment and passed to the date picker helper on every tap of the date
     * field.
     */
    Calendar mCalendar = Calendar.getInstance();
    View mRootView;
    ProtegeOnFormFilledListener protegeOnFormFilledListener;

    /**
     * Created in onAttach and reused for both help dialogs, so it must exist before onCreateView
     * runs.
     */
    private AlertDialog.Builder mDialogBuilder;
    AlertDialog mDialogHelpBuy;
    AlertDialog mDialogHelpGoToStore;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mDialogBuilder = new AlertDialog.Builder(context);

        try {
            // If the host does not implement the callback, this fails at attach time with a
            // message naming the host, not later on the first click.
            this.protegeOnFormFilledListener = (ProtegeOnFormFilledListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement protegeOnFormFilledListener");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_protege_sorting, null);
        // This must run before bindValues and defineListeners, because both use the bound fields.
        ButterKnife.bind(this, mRootView);

        initViews();
        bindValues();
        defineListeners();

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        GAUtil.with(getContext()).setScreenName("Protege - Triagem");
    }

    @Override
    public void onDestroyView() {
        // Both dialogs are created in bindValues, so this relies on onCreateView having run for
        // this view. Dismissing them here keeps them from outliving the fragment's view.
        mDialogHelpBuy.dismiss();
        mDialogHelpGoToStore.dismiss();
        super.onDestroyView();
    }

    private void initViews() {
    }

    private void bindValues() {

        LayoutInflater mDialogInflaterHelpBuy = LayoutInflater.from(getActivity());
        View mDialogViewHelpBuy = mDialogInflaterHelpBuy.inflate(R.layout.dialog_help_btn_buy, null);
        // The same builder is reused, and the second setView replaces the first content view, so
        // each create() gets its own layout.
        mDialogHelpBuy = mDialogBuilder
                .setView(mDialogViewHelpBuy)
                .create();

        LayoutInflater mDialogInflaterHelpGotoStore = LayoutInflater.from(getActivity());
        View mDialogViewHelpGoToStore = mDialogInflaterHelpGotoStore.inflate(R.layout.dialog_help_btn_go_to_store, null);
        mDialogHelpGoToStore = mDialogBuilder
                .setView(mDialogViewHelpGoToStore)
                .create();


        // The second string is wrapped in a font tag whose color attribute is the accent color
        // value returned by getColor.
        tvOpenHelp.setText(Html.fromHtml(getString(R.string.caso_tenha_duvida) + " <font color=" + getResources().getColor(R.color.accent) + ">" + getString(R.string.acesse_o_hotsite) + "</font>."));

        // A touch anywhere on the dialog content closes it. Returning false leaves the touch
        // unconsumed, so it can still reach other handlers.
        mDialogViewHelpBuy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mDialogHelpBuy.dismiss();
                return false;
            }
        });

        mDialogViewHelpGoToStore.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mDialogHelpGoToStore.dismiss();
                return false;
            }
        });


    }

    private void defineListeners() {

        tvOpenHelp.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {

                GAUtil.with(getContext()).setEvent(ProtegeManager.GA_EVENT_CATEGORY_PROTEGE, "Acessar Hotsite");
                BindUtil.startWebView(getActivity(), getString(R.string.protege_url), getString(R.string.buscape_te_protege), getString(R.string.pedir_ajuda), 7310);
            }
        });

        etMaxDeliveryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the field, the activity's fragment manager and the shared calendar to the
                // date picker helper.
                DateFormatUtil.setupDatePicker(etMaxDeliveryDate, getActivity().getFragmentManager(), mCalendar);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel finishes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });

        btnNextStep.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {

                Bundle mBundle = new Bundle();
                // getCheckedRadioButtonId returns -1 when no button in the group is checked, which
                // the guard below tests for.
                int protegeActive = rgProtegeActive.getCheckedRadioButtonId();
                int buttonClicked = rgButtonClicked.getCheckedRadioButtonId();
                String inputDate = etMaxDeliveryDate.getText().toString();
                ProtegeSortingRejectFragment.RejectCause cause = null;
                // The route starts as OPEN_TICKET and stays there only if no check below switches
                // it to SORTING_REJECT.
                ProtegeActivity$ProtegeFragmentEnum nextFragment = ProtegeActivity$ProtegeFragmentEnum.OPEN_TICKET;
                // All three answers are required; otherwise a snackbar asks the user to fill the
                // form and nothing is sent.
                if (protegeActive != -1 && buttonClicked != -1 && !TextUtils.isEmpty(inputDate)) {
                    Calendar mDate = DateFormatUtil.parseCalendar(inputDate, "dd/MM/yyyy");
                    mBundle.putSerializable("date", mDate);

                    // Truncating today to midnight makes the comparison a whole-day one, so only a
                    // date on an earlier day counts as before today.
                    Calendar today = Calendar.getInstance();
                    today.set(Calendar.HOUR_OF_DAY, 0);
                    today.set(Calendar.MINUTE, 0);
                    today.set(Calendar.SECOND, 0);
                    today.set(Calendar.MILLISECOND, 0);


                    // A delivery date from today on has not been reached yet
                    if (!mDate.before(today)) {
                        nextFragment = ProtegeActivity$ProtegeFragmentEnum.SORTING_REJECT;
                        cause = ProtegeSortingRejectFragment.RejectCause.DELIVERY_DATE;
                    }

                    // The checks run in a fixed order and each rejection overwrites cause, so the
                    // last failing check wins. For example, a future date plus rb_no ends with
                    // PROTEGE_DISABLE, not DELIVERY_DATE.
                    switch (buttonClicked) {
                        case R.id.rb_go_to_store:
                            mBundle.putSerializable("buttonClicked", ButtonClickedEnum.GO_TO_STORE);
                            break;
                        case R.id.rb_buy:
                            mBundle.putSerializable("buttonClicked", ButtonClickedEnum.BUY);
                            break;
                        case R.id.rb_none:
                            mBundle.putSerializable("buttonClicked", ButtonClickedEnum.NONE);
                            nextFragment = ProtegeActivity$ProtegeFragmentEnum.SORTING_REJECT;
                            cause = ProtegeSortingRejectFragment.RejectCause.EXTERNAL_ORDER;
                            break;
                        // Any other checked id leaves buttonClicked out of the bundle and the
                        // route unchanged.
                        default:
                            break;
                    }

                    // This switch has no default, so an unexpected id leaves protegeActive out of
                    // the bundle.
                    switch (protegeActive) {
                        case R.id.rb_yes:
                            mBundle.putBoolean("protegeActive", true);
                            break;
                        case R.id.rb_no:
                            mBundle.putBoolean("protegeActive", false);
                            nextFragment = ProtegeActivity$ProtegeFragmentEnum.SORTING_REJECT;
                            cause = ProtegeSortingRejectFragment.RejectCause.PROTEGE_DISABLE;
                            break;
                    }

                    // cause is set every time the route is switched to SORTING_REJECT, so it is
                    // non-null whenever it is stored here.
                    if (nextFragment == ProtegeActivity$ProtegeFragmentEnum.SORTING_REJECT) {
                        mBundle.putSerializable("cause", cause);
                    }

                    // The same label is logged to analytics and stored under rejectCause,
                    // including the eligible label when nothing was rejected.
                    String gaValue = (cause != null) ? cause.getGaValue() : "Apto a abrir chamado";

                    GAUtil.with(getContext()).setEvent(ProtegeManager.GA_EVENT_CATEGORY_PROTEGE, "Fazer Triagem", gaValue);

                    mBundle.putSerializable("nextFragment", nextFragment);
                    mBundle.putString("rejectCause", gaValue);
                    // The listener receives the route under nextFragment and the answers, and
                    // decides what to show next.
                    protegeOnFormFilledListener.onFormFilled(mBundle);

                } else {
                    // The snackbar is anchored to the layout_root view inside this fragment's
                    // layout.
                    Snackbar.make(mRootView.findViewById(R.id.layout_root), R.string.por_favor_preencha, Snackbar.LENGTH_LONG)
                            .show();
                }
            }
        });
    }

    /**
     * Its values are stored in the bundle under buttonClicked.
     */
    @SuppressWarnings("unused")
    public enum ButtonClickedEnum {
        GO_TO_STORE,
        BUY,
        NONE
    }

}
