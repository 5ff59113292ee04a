package com.dallevio.ui.activity;

import com.dallevio.manager.ProtegeManager;
import com.dallevio.search.flow.MainFragmentActivity;
import com.squareup.otto.Subscribe;

/**
 * Concrete subclass that adds nothing and only inherits MainFragmentActivity.
 * Otto registers only the @Subscribe methods the object's own class declares, so the inherited
 * handlers are declared again here for the bus to find them.
 */
public class MyMainActivity extends MainFragmentActivity {

	@Subscribe
	@Override
	public void updateProtege(ProtegeManager.ProtegeEvent event) {
		super.updateProtege(event);
	}

	@Subscribe
	@Override
	public void signInSignUpStart(SignInSignUpActivity$SignInSignUpStartEvent event) {
		super.signInSignUpStart(event);
	}

	@Subscribe
	@Override
	public void drawerItemSelected(MenuDrawerFragmentActivity.DrawerItemSelectedEvent event) {
		super.drawerItemSelected(event);
	}
}
