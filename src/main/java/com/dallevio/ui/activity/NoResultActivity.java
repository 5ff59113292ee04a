/*
 * Screen for a search that found nothing. It shows a message with the searched word when there is
 * one, and a generic message otherwise. It keeps the toolbar search box so the user can try again.
 * The word is also copied into the intent for that search box.
 */
package com.dallevio.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.ToolbarUtil;
import com.dallevio.util.tracker.GAUtil;

/**
 * Tela de busca sem resultado (tipo no_results, ou resposta nula). Mostra o termo buscado e deixa
 * a caixa de busca na toolbar para uma nova tentativa.
 */
public class NoResultActivity extends BaseFragmentActivity {

    public static final String GA_SCREEN_NAME_NO_RESULT = "Busca sem Resultado";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_result);

        // O intent de resposta nula nao traz resultado
        BwsDetailedBase result = FlowUtil.getSearchResult(getIntent());
        // The instanceof check also covers a null result, leaving searchedWord null.
        String searchedWord = result instanceof SearchResponse ? ((SearchResponse) result).getSearchedWord() : null;

        ToolbarUtil.setToolbar(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.app_name));

        TextView tvMessage = (TextView) findViewById(R.id.tv_no_result);
        // A null or empty word gets the generic not-found text instead of the formatted message.
        if (TextUtils.isEmpty(searchedWord)) {
            tvMessage.setText(R.string.search_not_found);
        } else {
            tvMessage.setText(getString(R.string.msg_busca_sem_resultado, searchedWord));
            // Same extra key the list screen sets, so the toolbar search box starts with the
            // failed term.
            getIntent().putExtra(".compshop.flowsearch.searchedWord", searchedWord);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        GAUtil.with(getActivityContext()).setScreenName(GA_SCREEN_NAME_NO_RESULT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Makes the inflated menu's search item live, tagged with this screen's analytics name.
        ToolbarUtil.setSearchable(this, menu, GA_SCREEN_NAME_NO_RESULT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ToolbarUtil.onMenuItemSelected(item, this);
        return super.onOptionsItemSelected(item);
    }
}
