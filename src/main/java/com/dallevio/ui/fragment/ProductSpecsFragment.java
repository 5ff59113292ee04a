/*
 * Lists a product's specification groups, each a titled row holding label and value lines, from
 * the SearchResponse in the fragment arguments. onCreate reads the response and its detail list
 * and registers on the event bus; onCreateView inflates the layout, finds the container, then
 * fills it. A cache reload event can replace the response and redraw the list while a view exists.
 * A tab selected event naming this class sends a tracking event.
 */
package com.dallevio.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.CacheManager;
import com.dallevio.model.Product;
import com.dallevio.model.SpecDetails;
import com.dallevio.model.SpecItem;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.ui.activity.ProductDetailsActivity;
import com.dallevio.util.BusUtil;
import com.dallevio.util.EmptyViewUtil;
import com.dallevio.util.tracker.BpTrackerUtil;
import com.squareup.otto.Subscribe;

import java.util.List;

public class ProductSpecsFragment extends BaseFragment {

    private View rootView;
    private LinearLayout containerSpecs;
    private List<SpecDetails> specs;
    private SearchResponse result;
    private LayoutInflater inflater;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must exist and hold a response under "RESULT"; otherwise a
        // NullPointerException is thrown here or on the next line.
        result = getArguments().getParcelable("RESULT");
        specs = result.getPuDetails();
        BusUtil.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The inflater is kept so loadSpecViews can inflate rows again when a cache reload redraws
        // the list.
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.product_detail_specs_list, parent, false);

        initViews();
        loadSpecViews();
        return rootView;
    }

    @Subscribe
    public void onSelect(ProductDetailsActivity.TabSelectedEvent event) {
        if (event.getTab().getClassName().equals(getClass().getCanonicalName())) {
            Product product = result.getProduct();
            Bundle paramns = new Bundle();
            paramns.putString("elpg", "PU_TAB_DETAILS");
            paramns.putLong("elpu", product.getId());

            BpTrackerUtil.with(getActivityContext()).sendEvent("PU_TAB_DETAILS", paramns);
        }
    }

    private void loadSpecViews() {

        // Shows the empty message instead when there are no specs or the layout has no container
        // with that id.
        if (specs.size() > 0 && containerSpecs != null) {
            // Clearing first stops a redraw after a cache reload from showing the groups twice.
            containerSpecs.removeAllViews();

            View row;
            for (SpecDetails specDetails : specs) {
                row = inflater.inflate(R.layout.row_section_product_detail_specs, containerSpecs, false);
                TextView specName = (TextView) row.findViewById(R.id.tv_title_specs);
                specName.setText(specDetails.getLabel());

                // Each item is added as a child of the group row itself, so the row layout's root
                // must be a ViewGroup.
                for (SpecItem spec : specDetails.getItens()) {
                    buildRowItem(inflater, row, spec);
                }

                containerSpecs.addView(row);
            }

        } else {
            inflateEmptyList();
        }

    }

    @Override
    public void onDestroy() {
        BusUtil.unregister(this);
        super.onDestroy();
    }

    private void inflateEmptyList() {
        boolean showNoResultsImage = getResources().getBoolean(R.bool.cfg_show_empty_view_icon);

        EmptyViewUtil.inflateNoListMessageIcon(getActivity(), rootView, getString(R.string.msg_pu_sem_detalhes),
                showNoResultsImage ? R.drawable.img_no_results_product_details : 0);
    }

    private void buildRowItem(LayoutInflater inflater, View row, SpecItem spec) {
        View item = inflater.inflate(R.layout.row_product_detail_specs, (ViewGroup) row, false);
        TextView specName = (TextView) item.findViewById(R.id.tv_spec_label);
        specName.setText(spec.getLabel());
        TextView specValue = (TextView) item.findViewById(R.id.tv_spec_value);
        // Several values are joined with a comma and a space, e.g. ["Red", "Blue"] shows "Red,
        // Blue".
        specValue.setText(TextUtils.join(", ", spec.getValue()));
        ((ViewGroup) row).addView(item);
    }

    public void initViews() {
        containerSpecs = (LinearLayout) rootView.findViewById(R.id.list_specs);
    }

    @Subscribe
    public void cacheResultReloaded(CacheManager.CacheResultChangedEvent event) {
        if (event.getResult() != null) {
            result = event.getResult();
        }
        // specs keep their previous value when the reloaded result has no details, and result
        // keeps its previous value when the reloaded result is null.
        if (result != null && result.getPuDetails() != null) {
            specs = result.getPuDetails();
        }
        // getView is null before onCreateView and after the view is destroyed; the redraw is
        // skipped then, and onCreateView later draws from the updated specs.
        if (getView() != null) {
            loadSpecViews();
        }
    }
}
