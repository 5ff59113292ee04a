/*
 * Explains why a ticket cannot be opened and offers links to support and to the hotsite. onCreate
 * reads the RejectCause from the arguments. For DELIVERY_DATE it also reads the date and works out
 * the following day. onCreateView looks up the views by id; bindValues then shows the block and
 * text for that cause, and the click handlers are attached last. The arguments must hold "cause",
 * and "date" when the cause is DELIVERY_DATE, keys that ProtegeSortingFragment sets.
 */
package com.dallevio.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.ProtegeManager;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.BindUtil;
import com.dallevio.util.DateFormatUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.Calendar;

public class ProtegeSortingRejectFragment extends BaseFragment {

    private LinearLayout containerButtonLoginReject;
    private LinearLayout containerDateReject;
    private TextView tvRejectLogin;
    private TextView tvRejectButton;
    private TextView tvRejectDate;
    private TextView btnContact;
    private TextView btnMore;
    private View mRootView;

    /**
     * Both calendars are set only for DELIVERY_DATE and stay null for the other causes.
     */
    private Calendar mCurrentDate;
    private Calendar mNextDay;

    private RejectCause mCause;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle mBundle = getArguments();
        // The arguments must be set before onCreate; otherwise getArguments returns null and this
        // call fails.
        mCause = (RejectCause) mBundle.getSerializable("cause");

        if (mCause == RejectCause.DELIVERY_DATE) {
            mCurrentDate = (Calendar) mBundle.getSerializable("date");

            // Cloning keeps mCurrentDate unchanged when the day is added. Calendar.add rolls over
            // month ends, so day 31 becomes day 1 of the next month.
            mNextDay = (Calendar) mCurrentDate.clone();
            mNextDay.add(Calendar.DATE, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_protege_sorting_reject, null);

        // initViews must come first, because bindValues and defineListeners use the fields it
        // fills.
        initViews();
        bindValues();
        defineListeners();

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        GAUtil.with(getContext()).setScreenName("Protege - Falha na Abertura do Ticket");
    }

    private void initViews() {
        containerButtonLoginReject = (LinearLayout) mRootView.findViewById(R.id.layout_button_login_reject);
        containerDateReject = (LinearLayout) mRootView.findViewById(R.id.layout_date_reject);
        tvRejectLogin = (TextView) mRootView.findViewById(R.id.tv_reject_login);
        tvRejectButton = (TextView) mRootView.findViewById(R.id.tv_reject_button);
        tvRejectDate = (TextView) mRootView.findViewById(R.id.tv_reject_date);
        btnContact = (TextView) mRootView.findViewById(R.id.btn_contact);
        btnMore = (TextView) mRootView.findViewById(R.id.btn_more);
    }

    private void bindValues() {
        // mCause must be non-null, since a switch on a null enum throws NullPointerException.
        switch (mCause) {
            case DELIVERY_DATE:
                containerButtonLoginReject.setVisibility(View.GONE);
                containerDateReject.setVisibility(View.VISIBLE);
                // The message puts the stored delivery date in the middle and the following day
                // after a_partir_de, both in the Brazilian date format.
                tvRejectDate.setText(getString(R.string.se_o_produto) +
                        " " + DateFormatUtil.formatDateToBrazil(mCurrentDate) +
                        ", " + getString(R.string.a_partir_de) +
                        " " + DateFormatUtil.formatDateToBrazil(mNextDay) +
                        " " + getString(R.string.ficaremos_felizes));
                break;

            case EXTERNAL_ORDER:
                containerDateReject.setVisibility(View.GONE);
                // EXTERNAL_ORDER and PROTEGE_DISABLE share this container and differ only in which
                // of its two text views is visible.
                containerButtonLoginReject.setVisibility(View.VISIBLE);
                tvRejectLogin.setVisibility(View.GONE);
                tvRejectButton.setVisibility(View.VISIBLE);
                break;

            case PROTEGE_DISABLE:
                containerDateReject.setVisibility(View.GONE);
                containerButtonLoginReject.setVisibility(View.VISIBLE);
                tvRejectButton.setVisibility(View.GONE);
                tvRejectLogin.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void defineListeners() {
        btnContact.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                GAUtil.with(getContext()).setEvent(ProtegeManager.GA_EVENT_CATEGORY_PROTEGE, "Entrar em Contato SAC");
                BindUtil.startWebView(getActivity(), getString(R.string.protege_contato_url), getString(R.string.buscape_te_protege));
            }
        });

        btnMore.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                GAUtil.with(getContext()).setEvent(ProtegeManager.GA_EVENT_CATEGORY_PROTEGE, " Acessar Hotsite");
                BindUtil.startWebView(getActivity(), getString(R.string.protege_url), getString(R.string.buscape_te_protege));
            }
        });
    }

    /**
     * Each constant carries the label that ProtegeSortingFragment logs to analytics and passes
     * along under rejectCause.
     */
    @SuppressWarnings("unused")
    public enum RejectCause {
        DELIVERY_DATE("Prazo de Entrega ainda não alcançado"),
        EXTERNAL_ORDER("Compra originada externamente"),
        PROTEGE_DISABLE("Protege não estava ativado");

        private String gaValue;

        RejectCause(String gaValue) {
            this.gaValue = gaValue;
        }

        public final String getGaValue() {
            return gaValue;
        }
    }
}
