package com.dallevio.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.FlowActivityDetectorEnum;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.ui.adapter.CategoryAdapter;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.ToolbarUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;

public class ListCategoryActivity extends BaseFragmentActivity {
    
    public static final String GA_SCREEN_NAME_CATEGORIES_LIST = "Lista de Categorias";

    private ListView listView;
    private SearchResponse result;
    private CategoryAdapter adapter;
    
    private String toolbarTitle;
    private String toolbarSubtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list_default);

        // Order matters: defineValues reads result, which getDataFromIntent sets, and the toolbar
        // call below needs the titles that defineValues computes.
        getDataFromIntent();
        initViews();
        defineValues();
        
        ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar), toolbarTitle, toolbarSubtitle);
        
        defineListViewAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();

        GAUtil.with(getActivityContext()).setScreenName(GA_SCREEN_NAME_CATEGORIES_LIST);
    }

    private void defineValues() {
        
        // Writes the searched word back onto this activity's own intent. This happens even when
        // there are no results.
        getIntent().putExtra(".compshop.flowsearch.searchedWord", result.getSearchedWord());
        
        // With zero results both titles stay null, and the toolbar is then set with a null title
        // and subtitle.
        if (result.getTotalResults() > 0) {
            
            // For the CATEGORIES_LIST type the searched word itself becomes the title and no
            // subtitle is set. Any other type gets the generic title plus a quoted-term subtitle.
            boolean isRelatedCategories = FlowActivityDetectorEnum.CATEGORIES_LIST.getType().equals(result.getType());
            
            toolbarTitle = isRelatedCategories ? result.getSearchedWord() : getString(R.string.categorias);
            
            if (!isRelatedCategories) {
                toolbarSubtitle = "para o termo \"" + result.getSearchedWord() + "\"";
            }
                
        }
        
    }

    private void defineListViewAdapter() {
        // This is a raw cast, so getCategories must return an ArrayList or the cast throws
        // ClassCastException.
        adapter = new CategoryAdapter(this, (ArrayList) result.getCategories());
        listView.setAdapter(adapter);
    }

    private void initViews() {
        listView = (ListView) findViewById(android.R.id.list);
        listView.setBackgroundColor(Color.WHITE);
    }

    private void getDataFromIntent() {
        result = (SearchResponse) FlowUtil.getSearchResult(getIntent());
    }

    public SearchResponse getResult() {
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_menu, menu);

        ToolbarUtil.setSearchable(this, menu, GA_SCREEN_NAME_CATEGORIES_LIST);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ToolbarUtil.onMenuItemSelected(item, this);
        return super.onOptionsItemSelected(item);
    }
}
