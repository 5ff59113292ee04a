/*
 * Home screen with a search box and a barcode-scanner button. The SearchView is tied to the
 * activity's searchable configuration, so a submitted query follows the platform search flow,
 * while text changes only toggle the barcode button. The button opens ScannerActivity once the
 * camera permission is granted; otherwise it requests the permission, first through an explanation
 * dialog when the platform says a rationale is due. Analytics values are set for the home screen,
 * and the update dialog appears only on first creation.
 */
package com.dallevio.ui.fragment;

import static android.Manifest.permission.CAMERA;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.UpdateAndForceUpdateDialogManager;
import com.dallevio.ui.activity.ScannerActivity;
import com.dallevio.ui.activity.SearchableActivity;
import com.dallevio.ui.callback.MainActivityManagerInterface;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.KeyboardUtil;
import com.dallevio.util.PermissionUtil;
import com.dallevio.util.tracker.GAUtil;

public class MainFragment extends BaseFragment {

    public static final String GA_SCREEN_NAME_HOME = "Home";
    /**
     * Request code sent with the camera permission request; the request goes through
     * getActivity(), so the host activity receives the result.
     */
    public static final int CAMERA_PERMISSION_REQUEST = 2;
    protected View rootView;
    protected SearchView searchView;
    protected ImageView btnBarcode;
    protected MainActivityManagerInterface mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	super.onCreateView(inflater, container, savedInstanceState);
	this.rootView = inflater.inflate(R.layout.fragment_main, container, false);
	RelativeLayout progressContainer = (RelativeLayout) rootView.findViewById(R.id.container_progress_bar);
	setListFragmentViews((ViewGroup) rootView.findViewById(R.id.container_list), progressContainer);
	setSearchview();

	// Shown only on first creation, so a configuration change does not show the dialog again.
	if (savedInstanceState == null) {
	    UpdateAndForceUpdateDialogManager.showDialogFragment(this);
	}

	// Resets a shared static analytics value each time the home view is built.
	GAUtil.gaCustomDimensionHomeOrigin = "";
	return this.rootView;
    }

    @Override
    public void onStart() {
	super.onStart();
	// Set in onStart so the screen is reported each time the fragment becomes visible, not only
	// when its view is created.
	GAUtil.with(getActivity()).setScreenName(GA_SCREEN_NAME_HOME);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
	super.onAttach(context);
	try {
	    // A host that is not a MainActivityManagerInterface fails here, with the context named in
	    // the message.
	    mCallback = (MainActivityManagerInterface) context;
	} catch (ClassCastException ex) {
	    throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
	}
    }

    private void setSearchview() {
	// Sets the static analytics category on SearchableActivity to the home screen name before any
	// search can start from here.
	SearchableActivity.GA_CATEGORY_SEARCHABLE = GA_SCREEN_NAME_HOME;

	SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

	this.searchView = (SearchView) rootView.findViewById(R.id.sv_search_keyword);
	// Links the field to this activity's searchable configuration, so a submitted query goes out
	// as a platform search intent.
	searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
	// Expanded so the text field shows, then unfocused so the keyboard does not open when the
	// screen appears.
	searchView.onActionViewExpanded();
	searchView.clearFocus();

	btnBarcode = (ImageView) rootView.findViewById(R.id.btn_barcode);

	// Devices without an autofocus camera never see the barcode button.
	if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
	    btnBarcode.setVisibility(View.GONE);
	}

	btnBarcode.setOnClickListener(new ViewOnClickListener() {

	    @Override
	    public void onClick() {
		if (PermissionUtil.isPermissionGranted(getActivityContext(), CAMERA)) {
		    GAUtil.with(getActivityContext()).setEvent(GA_SCREEN_NAME_HOME, "Abrir pesquisa Cód Barras");
		    startActivity(new Intent(getActivity(), ScannerActivity.class));
		} else {
		    // When a rationale is due, a dialog that cannot be cancelled explains why the camera
		    // is needed; only the authorize button requests the permission, and the deny button
		    // just closes it.
		    if (shouldShowRequestPermissionRationale(CAMERA)) {
			AlertDialog.Builder alertaDialog = new AlertDialog.Builder(getActivityContext());
			alertaDialog.setTitle(getString(R.string.permission_camera));
			alertaDialog.setMessage(getString(R.string.explanation_camera));
			alertaDialog.setCancelable(false);
			alertaDialog.setPositiveButton(getString(R.string.authorize), new DialogInterface.OnClickListener() {

			    @Override
			    public void onClick(DialogInterface dialog, int which) {
				getActivity().requestPermissions(new String[] { CAMERA }, CAMERA_PERMISSION_REQUEST);
			    }
			});
			alertaDialog.setNegativeButton(getString(R.string.deny), new DialogInterface.OnClickListener() {

			    @Override
			    public void onClick(DialogInterface dialogInterface, int i) {
			    }
			});
			alertaDialog.create().show();
		    } else {
			getActivity().requestPermissions(new String[] { CAMERA }, CAMERA_PERMISSION_REQUEST);
		    }

		}
	    }
	});

	searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
	    @Override
	    public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submission to the SearchView's default handling.
		return false;
	    }

	    @Override
	    public boolean onQueryTextChange(String newText) {
		// The button is hidden while any text is typed or when there is no autofocus camera;
		// clearing the text brings it back on capable devices.
		btnBarcode.setVisibility((newText.length() > 0
			|| !getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)
			? View.GONE : View.VISIBLE));
		return false;
	    }
	});
	formatSearchView();
    }

    @Override
    public void onDestroyView() {
	// Detaches the listener so text callbacks no longer reach this fragment after its view is
	// destroyed.
	this.searchView.setOnQueryTextListener(null);
	super.onDestroyView();
    }

    private void formatSearchView() {
	// Makes the plate behind the input transparent and applies the home text and hint colours.
	searchView.findViewById(R.id.search_plate).setBackgroundColor(Color.TRANSPARENT);
	SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
	searchText.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.searchview_home_text));
	searchText.setHintTextColor(ContextCompat.getColor(getActivityContext(), R.color.searchview_home_text_hint));
    }

    @Override
    public void performSearchItemClick() {
	// Focuses the field and opens the soft keyboard so the user can type straight away.
	searchView.requestFocus();
	KeyboardUtil.show(getActivity(), searchView);
    }
}
