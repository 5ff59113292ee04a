/*
 * Shows the sort options as a single-choice list in an alert dialog and reports the row the user
 * tapped to a listener when OK is pressed. newInstance packs the options, the preselected index
 * and two tracking strings into the arguments and sets the target fragment. onCreate reads those
 * arguments back, and onAttach picks the listener, preferring the target fragment over the host
 * activity. onCreateDialog builds the rows from getLabelSorts, checks the preselected row and
 * records taps in selectedPosition. The OK handler sends an analytics event and calls the listener
 * only when a row was tapped.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Sorts;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;
import java.util.List;

public class SortDialog extends DialogFragment {

    private static final String SORT_LIST = "SORT_LIST";
    private static final String GA_CATEGORY = "GA_CATEGORY";
    private static final String CATEGORY_NAME = "CATEGORY_NAME";
    private static final String SELECTED_POSITION = "SELECTED_POSITION";

    List<Sorts> mSorts;

    private int mSortIndexSelected;

    SortDialogFragmentListener mListener;

    /**
     * Starts at -1 and is kept in the saved state across recreation, so only a tapped row
     * counts.
     */
    int selectedPosition = -1;

    String mGACategory;

    String mCategoryName;

    public static SortDialog newInstance(ArrayList<Sorts> sorts,
                                         Fragment target,
                                         int sortIndexSelected,
                                         String categoryName,
                                         String categoryGA) {
        SortDialog sortDialog = new SortDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(SORT_LIST, sorts);
        // This literal key is read again in onCreate, so both spellings must stay identical.
        bundle.putInt("SORT_INDEX", sortIndexSelected);
        bundle.putString(GA_CATEGORY, categoryGA);
        bundle.putString(CATEGORY_NAME, categoryName);
        sortDialog.setArguments(bundle);
        sortDialog.setTargetFragment(target, 0);
        return sortDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Fragment targetFragment = getTargetFragment();
        // If neither the target nor the activity implements the listener, mListener stays null and
        // OK does nothing.
        if (targetFragment != null && targetFragment instanceof SortDialogFragmentListener) {
            mListener = (SortDialogFragmentListener) targetFragment;
        } else if (activity instanceof SortDialogFragmentListener) {
            mListener = (SortDialogFragmentListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();

        // Relies on newInstance having set the arguments; without them getArguments returns null
        // and these reads throw.
        mSorts = arg.getParcelableArrayList(SORT_LIST);
        mSortIndexSelected = arg.getInt("SORT_INDEX");
        mGACategory = arg.getString(GA_CATEGORY);
        mCategoryName = arg.getString(CATEGORY_NAME);
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(SELECTED_POSITION, -1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECTED_POSITION, selectedPosition);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The layout's root must be a ListView, or this cast fails.
        ListView listView = (ListView) getActivity().getLayoutInflater().inflate(R.layout.dialog_sorts, null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedPosition = position;
            }
        });
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Rows follow the order of mSorts, so a row position indexes mSorts directly in the OK
        // handler.
        ArrayAdapter sortAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_single_choice, getLabelSorts(mSorts));
        listView.setAdapter(sortAdapter);
        // Only the check mark is set here, not selectedPosition, so pressing OK without tapping a
        // row makes no callback even though a row looks selected.
        listView.setItemChecked(mSortIndexSelected, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(listView);
        builder.setTitle(R.string.ordenar);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (mListener != null && selectedPosition != -1) {
                    // The event label joins the sort label and the category name, e.g. "Price" and
                    // "Phones" give "Price / Phones".
                    GAUtil.with(getActivity()).setEvent(mGACategory, "Escolher opção de Ordenação", mSorts.get(selectedPosition).getLabel() + " / " + mCategoryName);
                    mListener.onPositiveClickSortDialog(SortDialog.this, selectedPosition);
                }
            }
        });
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is non-null here because DialogFragment builds the dialog in onCreateDialog
        // before onCreateView.
        getDialog().setCanceledOnTouchOutside(true);
        return super.onCreateView(inflater,container,savedInstanceState);
    }


    /**
     * A null list yields an empty label list, so the dialog shows no rows rather than failing.
     */
    public static List<String> getLabelSorts(List<Sorts> sorts) {
        List<String> labels = new ArrayList<>();
        if (sorts != null) {
            for (Sorts sort : sorts) {
                labels.add(sort.getLabel());
            }
        }
        return labels;
    }

    /**
     * position is an index into the sort list given to newInstance.
     */
    public interface SortDialogFragmentListener {
        void onPositiveClickSortDialog(SortDialog sortDialog, int position);
    }
}
