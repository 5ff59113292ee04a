/*
 * Edits or creates a delivery address on a form and sends it to the server through a task fragment
 * added by the tag "address_edit" with no container. Intent extras supply the address, an optional
 * context, a zip code, a user name and a CPAResponse. In the CPA context the address is saved with
 * the cart, and the receiver field is shown and checked. Search, save and delete results come back
 * through onSuccess, onError and complete. Each result's request id selects an
 * AddressActionRetryEnum, which the network alert's positive button runs again; a successful save
 * or delete sets RESULT_OK and finishes.
 */
package com.dallevio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.AddressTypeEnum;
import com.dallevio.constant.BrazilianStatesEnum;
import com.dallevio.constant.BwsContextEnum;
import com.dallevio.manager.OCBDialogErrorManager;
import com.dallevio.model.Address;
import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.cpa.CartRequest;
import com.dallevio.model.request.SearchAddressRequest;
import com.dallevio.model.response.AddressResponse;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.fragment.AddressEditTaskFragment;
import com.dallevio.ui.fragment.BaseTaskFragment;
import com.dallevio.ui.validator.AddressValidator;
import com.dallevio.ui.validator.ProfileValidator;
import com.dallevio.util.BusUtil;
import com.dallevio.util.MaskUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.ToolbarUtil;
import com.dallevio.util.ZipCodeUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressEditActivity extends BaseFragmentActivity implements NetworkAlertHandler, BaseTaskFragment.BaseTransactionListener {
    /**
     * Intent extra key; when true the form is adding a new address, so the delete menu item is
     * hidden.
     */
    public static final String NEW_ADDRESS = "new_address";

    public static String GA_EVENT_CATEGORY_ADDRESS = "Endereço";

    /**
     * Request ids that onSuccess compares with result.getRequestId(); AddressActionRetryEnum maps
     * each one to its retry action.
     */
    public final static int SAVE_ADDRESS_REQUEST = 4545451;
    public final static int DELETE_ADDRESS_REQUEST = 5455452;
    public final static int SEARCH_ADDRESS_REQUEST = 444550;
    /**
     * Address being edited: null when adding until save() creates one, and replaced by the address
     * in every AddressResponse that onSuccess receives.
     */
    private Address mAddress;
    private String mZipCode;
    /**
     * Read by save() in the CPA context for the cart id, so it must be present whenever that
     * context is passed.
     */
    private CPAResponse mCpaResponse;
    private String mUserName;
    private boolean isAddAddress;

    private AddressEditTaskFragment mTaskFragment;

    private Button btnSearchZip, btnSave;
    private EditText etZipCode, etAddress, etAddressNumber, etComplement, etNeighborhood, etCity, etReceiver;
    private Spinner spState;
    private TextInputLayout tilReceiver;
    private BrazilianStatesEnum statesUtils = new BrazilianStatesEnum();

    /**
     * Action to rerun from the network alert, set from the request id of the latest result;
     * DEFAULT does nothing.
     */
    private AddressActionRetryEnum mAddressActionRetryEnum = AddressActionRetryEnum.DEFAULT;
    TextInputLayout tilZipCode;
    TextInputLayout tilAddress;
    TextInputLayout tilAddressNumber;
    TextInputLayout tilNeighborhood;
    TextInputLayout tilCity;

    /**
     * Null when the extra is missing. Only CPA switches saving to the cart request and adds the
     * receiver check, but any non-null value changes the analytics labels.
     */
    BwsContextEnum mCpaContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address_edit);

        isAddAddress = getIntent().getBooleanExtra(NEW_ADDRESS, false);

        mAddress = (Address) getIntent().getParcelableExtra("address");
        mCpaContext = (getIntent().getSerializableExtra("CPA_CONTEXT") != null) ?
                (BwsContextEnum) getIntent().getSerializableExtra("CPA_CONTEXT") : null;
        mZipCode = getIntent().getStringExtra("com.dallevio.manager.CartManager.zipCode");
        mUserName = getIntent().getStringExtra("com.dallevio.cpa.CartFragment.userName");
        mCpaResponse = (CPAResponse) getIntent().getParcelableExtra("CPAResponse");

        ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar), getIntent().getStringExtra("screen"));

        // Must run before anything below reads or writes the view fields.
        initViews();

        // On a fresh start, a fragment left under the same tag is removed before a new one is
        // added. After recreation the instance kept by the fragment manager is looked up again, so
        // only one task fragment exists.
        if (null == savedInstanceState) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (fm.findFragmentByTag("address_edit") != null) {
                ft.remove(fm.findFragmentByTag("address_edit"));
            }
            mTaskFragment = new AddressEditTaskFragment();
            mTaskFragment.setShowProgress(false);
            ft.add(mTaskFragment, "address_edit").commit();
        } else {
            mTaskFragment = (AddressEditTaskFragment) getSupportFragmentManager().findFragmentByTag("address_edit");
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, statesUtils.getStatesNames());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spState.setAdapter(adapter);

        if (mAddress != null) {
            etZipCode.setText(mAddress.getPostalCode());
            etAddress.setText(mAddress.getStreetName());
            etAddressNumber.setText(mAddress.getStreetNumber());
            etNeighborhood.setText(mAddress.getNeighborhood());
            etCity.setText(mAddress.getCity());
            // A null or empty complement becomes "".
            etComplement.setText(TextUtils.isEmpty(mAddress.getComplement()) ? "" : mAddress.getComplement());
            // The spinner holds state names, so the stored UF code is turned into a list position.
            spState.setSelection(statesUtils.getPositionByUf(mAddress.getStateCode()));
            etReceiver.setText(mAddress.getRecipient());
            etComplement.requestFocus();
        }

        // In the CPA context the receiver is overwritten with the passed user name. A passed zip
        // code replaces the field and is searched only on a fresh start, so recreating the screen
        // does not repeat the request.
        if (BwsContextEnum.CPA.equals(mCpaContext)){
            etReceiver.setVisibility(View.VISIBLE);
            etReceiver.setText(mUserName);
            if(!TextUtils.isEmpty(mZipCode)) {
                etZipCode.setText(mZipCode);
                if(savedInstanceState==null) searchAddress();
            }
        }

        // The focus listeners are attached only after the fields are filled and focus is moved.
        // The setup steps above therefore trigger no validation or zip search.
        defineListeners();
        validateFields();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any non-null context reports the screen under the OCB category instead of the plain
        // address one.
        GAUtil.with(this).setScreenName((mCpaContext != null ?
                GAUtil.GA_EVENT_CATEGORY_OCB + " - Endereço" : GA_EVENT_CATEGORY_ADDRESS));
        // Registered here and unregistered in onStop, so bus events reach the screen only while it
        // is started.
        BusUtil.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BusUtil.unregister(this);
    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();
        // Reports cancellation to the caller, and an analytics event only when a context was
        // passed.
        setResult(RESULT_CANCELED);
        if (mCpaContext != null)
            GAUtil.with(this).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB,"Cancelar Cadastro de Endereço");
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the base teardown runs.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.address_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_delete_address);
        // A new address has nothing to delete, so the item is hidden.
        if (menuItem != null && isAddAddress) {
            menuItem.setVisible(false);
        }

        return true;
    }

    private void defineListeners() {
        // Opens an external zip lookup page in a browser; the form is not filled from it.
        btnSearchZip.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                if (mCpaContext != null)
                    GAUtil.with(AddressEditActivity.this).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB,"Buscar CEP no site Correios");
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://m.correios.com.br/movel/buscaCepConfirma.do")));
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Builds the list of required layouts: zip, street, number, neighborhood and city, plus
     * receiver in the CPA context. Only if validateAll accepts all of them is mAddress filled from
     * the form and sent. It goes as a CartRequest for the cart in CPA, otherwise as a plain
     * address save. When validation fails nothing is sent. The SAVE retry action also calls this.
     */
    final void save() {
        List<TextInputLayout> tils = new ArrayList<>();
        tils.add(tilZipCode);
        tils.add(tilAddress);
        tils.add(tilAddressNumber);
        tils.add(tilNeighborhood);
        tils.add(tilCity);
        if (BwsContextEnum.CPA.equals(mCpaContext)) tils.add(tilReceiver);
        TextInputLayout[] til = new TextInputLayout[tils.size()];
        // The array is sized to the list, so toArray fills it in place.
        til = tils.toArray(til);
        AddressValidator addressValidator = new AddressValidator();
        if (addressValidator.validateAll(this, true, til)) {
            if (mAddress == null) {
                mAddress = new Address();
            }
            // Every address saved from this form is stored as residential.
            mAddress.setType(AddressTypeEnum.RESIDENTIAL.getType());
            // The zip code goes through the same ZipCodeUtil cleanup as in searchAddress(), so the
            // masked text is not stored as typed.
            mAddress.setPostalCode(ZipCodeUtil.removeSpecialCharactersAndBlanks(etZipCode.getText().toString()));
            mAddress.setStreetName(etAddress.getText().toString());
            mAddress.setStreetNumber(etAddressNumber.getText().toString());
            mAddress.setComplement(etComplement.getText().toString());
            mAddress.setNeighborhood(etNeighborhood.getText().toString());
            mAddress.setCity(etCity.getText().toString());
            // Converts the spinner position back to the UF code, the reverse of getPositionByUf in
            // onCreate.
            mAddress.setStateCode(statesUtils.getUfByPosition(spState.getSelectedItemPosition()));
            mAddress.setRecipient(etReceiver.getText().toString());
            if(!TextUtils.isEmpty(mAddress.getId())) mAddress.setId(mAddress.getId());
            if (BwsContextEnum.CPA.equals(mCpaContext)){
                // Needs mCpaResponse and its cart to be non-null here.
                CartRequest cartRequest = new CartRequest(mCpaResponse.getCart().getId(), mAddress);
                mTaskFragment.startSaveCPA(this, cartRequest);
            } else {
                mTaskFragment.startSave(this, mAddress);
            }
        }
    }

    /**
     * Validates each field as focus changes. The zip field runs validateCEP on every change but
     * starts a search only when focus leaves and the CEP passes. Street, number, neighborhood and
     * city only check for a non-empty value, labelled with their string resource.
     */
    private void validateFields() {
        etZipCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (new AddressValidator().validateCEP(tilZipCode, AddressEditActivity.this, hasFocus)) {
                    if (!hasFocus) {
                        searchAddress();
                    }
                }
            }
        });
        etAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                new ProfileValidator().isNotNullAndNotEmpty(tilAddress, AddressEditActivity.this, hasFocus, R.string.endereco);
            }
        });
        etAddressNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                new ProfileValidator().isNotNullAndNotEmpty(tilAddressNumber, AddressEditActivity.this, hasFocus, R.string.numero);
            }
        });
        etNeighborhood.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                new ProfileValidator().isNotNullAndNotEmpty(tilNeighborhood, AddressEditActivity.this, hasFocus, R.string.bairro);
            }
        });
        etCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                new ProfileValidator().isNotNullAndNotEmpty(tilCity, AddressEditActivity.this, hasFocus, R.string.cidade);
            }
        });
    }

    /**
     * Sends the cleaned zip code to the task fragment. Called when the zip field loses focus, from
     * onCreate in the CPA context, and by the SEARCH retry.
     */
    final void searchAddress() {
        SearchAddressRequest searchAddress = new SearchAddressRequest();
        searchAddress.setCep(ZipCodeUtil.removeSpecialCharactersAndBlanks(etZipCode.getText().toString()));
        mTaskFragment.startSearch(this, searchAddress);
    }

    /**
     * Binds every view field by id, then installs the zip mask.
     */
    private void initViews() {
        btnSearchZip = (Button) findViewById(R.id.btn_search_zip);
        btnSave = (Button) findViewById(R.id.btn_save);
        etZipCode = (EditText) findViewById(R.id.et_zipCode);
        etAddress = (EditText) findViewById(R.id.et_address);
        etAddressNumber = (EditText) findViewById(R.id.et_address_number);
        etComplement = (EditText) findViewById(R.id.et_complement);
        etNeighborhood = (EditText) findViewById(R.id.et_neighborhood);
        spState = (Spinner) findViewById(R.id.sp_state);
        etCity = (EditText) findViewById(R.id.et_city);
        etReceiver = (EditText) findViewById(R.id.et_receiver);
        tilZipCode = (TextInputLayout) findViewById(R.id.til_zipcode);
        tilAddress = (TextInputLayout) findViewById(R.id.til_address);
        tilAddressNumber = (TextInputLayout) findViewById(R.id.til_address_number);
        tilNeighborhood = (TextInputLayout) findViewById(R.id.til_neighborhood);
        tilCity = (TextInputLayout) findViewById(R.id.til_city);
        tilReceiver = (TextInputLayout) findViewById(R.id.til_receiver);

        setMasks();
    }

    private void setMasks() {
        // The mask pattern comes from resources; the returned TextWatcher reformats the zip field
        // as the user types.
        final String M_ZIPCODE = getResources().getString(R.string.mask_zipcode);
        TextWatcher maskZipCode = MaskUtil.insert(M_ZIPCODE, etZipCode);
        etZipCode.addTextChangedListener(maskZipCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar handling runs first for every item, then delete is handled, and the call always
        // falls through to the base implementation.
        ToolbarUtil.onMenuItemSelected(item, this);
        switch (item.getItemId()) {
            case R.id.action_delete_address:
                deleteAddress();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reached from the delete menu item and from the DELETE retry action.
     */
    final void deleteAddress() {
        mTaskFragment.startDelete(this, mAddress);
    }

    @Override
    public void onPositiveButton() {
        // Reruns whatever the last result selected: save, delete or search again, or nothing for
        // DEFAULT.
        mAddressActionRetryEnum.execute(AddressEditActivity.this);
    }

    @Override
    public void onNegativeButton() {
    }

    @Override
    public void onSuccess(Context context, BwsDetailedBase result) {
        if (result != null) {
            // Recorded on success too, so a later alert retries the latest request kind.
            mAddressActionRetryEnum = AddressActionRetryEnum.getAction(result.getRequestId());
            if (result instanceof AddressResponse) {
                // A search result replaces mAddress but keeps the id of the address being edited,
                // so a later save() updates that address. The zip field and number are left as
                // typed, and focus moves to the number.
                Address found = ((AddressResponse) result).getAddress();
                if (SEARCH_ADDRESS_REQUEST == result.getRequestId() && mAddress != null && found != null) {
                    found.setId(mAddress.getId());
                }
                mAddress = found;
                if (mAddress != null) {
                    // The zip code and receiver are not touched, so only the fields the response
                    // describes change.
                    etAddress.setText(mAddress.getStreetName());

                    etAddressNumber.requestFocus();
                    etNeighborhood.setText(mAddress.getNeighborhood());
                    spState.setSelection(statesUtils.getPositionByUf(mAddress.getStateCode()));
                    etCity.setText(mAddress.getCity());
                }

                // The saved address is returned under "address", and its postal code is also
                // stored in shared preferences.
                if (SAVE_ADDRESS_REQUEST == result.getRequestId()) {
                    Intent intent = new Intent();
                    intent.putExtra("address", mAddress);
                    setResult(RESULT_OK, intent);

                    //salva o postal code no sharedpreferences
                    SharedPreferencesUtil.set("postalCode", mAddress.getPostalCode());
                    GAUtil.with(AddressEditActivity.this).setEvent(GA_EVENT_CATEGORY_ADDRESS, "Cadastrar Endereço");
                    finish();
                } else if (DELETE_ADDRESS_REQUEST == result.getRequestId()) {
                    Toast.makeText(this, R.string.msg_delete_address_ok, Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    GAUtil.with(AddressEditActivity.this).setEvent(GA_EVENT_CATEGORY_ADDRESS, "Remover Endereço");
                    finish();
                }
            } else if (result instanceof CPAResponse) {
                if (SAVE_ADDRESS_REQUEST == result.getRequestId()) {
                    Intent intent = new Intent();
                    // The whole cart response is returned under the same "CPAResponse" key that
                    // onCreate reads.
                    intent.putExtra("CPAResponse", result);
                    setResult(RESULT_OK, intent);

                    GAUtil.with(AddressEditActivity.this).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB,"Cadastrar Endereço");
                    finish();
                }
            }
        }
    }

    @Override
    public void onError(Context context, BwsDetailedBase result) {
        if (result != null && result.getDetails() != null) {
            mAddressActionRetryEnum = AddressActionRetryEnum.getAction(result.getRequestId());
            if (!isChangingConfigurations() && !this.isFinishing()) {
                String message = result.getDetails().getMessage();
                if (!TextUtils.isEmpty(message)) {
                    OCBDialogErrorManager.recoverableErrorDialog(this, message, android.R.string.ok);
                    etAddress.setText("");
                    etAddressNumber.setText("");
                    etNeighborhood.setText("");
                    etCity.setText("");
                    etComplement.setText("");
                    etZipCode.setText("");
                    etZipCode.requestFocus();
                }
            }
        }
    }

    @Override
    public void complete(Context context, BwsDetailedBase result) {
        dismissProgressDialog();
    }

    // Maps a request id to the action retried from the network alert dialog
    enum AddressActionRetryEnum {

        /**
         * SAVE, DELETE and SEARCH each rerun the matching activity method for their request id.
         */
        SAVE(SAVE_ADDRESS_REQUEST) {
            @Override
            final void execute(AddressEditActivity context) {
                context.save();
            }
        },
        DELETE(DELETE_ADDRESS_REQUEST) {
            @Override
            final void execute(AddressEditActivity context) {
                context.deleteAddress();
            }
        },
        SEARCH(SEARCH_ADDRESS_REQUEST) {
            @Override
            final void execute(AddressEditActivity context) {
                context.searchAddress();
            }
        },
        /**
         * Fallback for unknown or missing ids; -1 matches none of the request constants, and
         * execute does nothing.
         */
        DEFAULT(-1) {
            @Override
            final void execute(AddressEditActivity context) {
            }
        };

        private int action;

        AddressActionRetryEnum(int action) {
            this.action = action;
        }

        abstract void execute(AddressEditActivity context);

        public int getAction() {
            return this.action;
        }

        /**
         * Linear scan over the values: 444550 returns SEARCH, and an id that matches nothing
         * returns DEFAULT.
         */
        static AddressActionRetryEnum getAction(int action) {
            for (AddressActionRetryEnum a : AddressActionRetryEnum.values())
                if (a.getAction() == action)
                    return a;
            return DEFAULT;
        }

    }

}
