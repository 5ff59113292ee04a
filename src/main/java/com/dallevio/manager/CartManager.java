/*
 * Holds static helpers for the cart screen. One checks on a background thread whether an entered
 * email is already registered and, if so, shows a dialog offering to sign in or change the email.
 * The other walks a view tree to give focus and keyboard to an edit field, or take them away.
 */
package com.dallevio.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.dallevio.model.request.EmailVerifyRequest;
import com.dallevio.model.response.EmailVerifyResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.dialog.CPADefaultDialog;
import com.dallevio.ui.fragment.CartFragment;
import com.dallevio.ui.fragment.CartFragment$FieldController;
import com.dallevio.util.KeyboardUtil;
import com.dallevio.util.ViewUtil;

import br.com.buscape.MainPack.R;

public class CartManager {

	public static void verifyIfEmailExists(final CartFragment cartFragment, final EditText etEmail) {
		// The email text is read here, on the calling thread, before the background thread starts.
		final EmailVerifyRequest emailVerifyRequest = new EmailVerifyRequest(etEmail.getText().toString());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bws.verifyIfEmailExists(emailVerifyRequest, cartFragment.getActivityContext(), new BwsDefaultListener<EmailVerifyResponse>() {

					@Override
					public void success(Context context, EmailVerifyResponse response) {
						// Only a non-null response reporting that the email exists opens the
						// dialog. The dialog rereads the current field text.
						if (response != null && response.isExists()) {
							CPADefaultDialog.newInstance(cartFragment, R.string.entrar, R.string.trocar_email, cartFragment.getString(R.string.dialog_message_email_ja_cadastrado), R.string.dialog_title_email_ja_cadastrado, etEmail.getText().toString(), CartFragment$FieldController.EMAIL).show(cartFragment.getActivity().getSupportFragmentManager(), "CPADefaultAlertDialog");
						}
					}
				});

			}
		}).start();

	}

	/**
	 * Defaults showKeyboard to true.
	 */
	public static void findEditTextAndChangeFocusRecursively(Context context, ViewGroup container, ScrollView scrollView, boolean get) {
		findEditTextAndChangeFocusRecursively(context, container, scrollView, get, true);
	}

	/**
	 * Descends depth-first into nested groups. Within each group it handles only the first leaf
	 * child, and only if that child is an EditText. With get true, the scroll targets that child's
	 * parent group, the cursor moves to the end, and the keyboard may open; with get false, focus
	 * is cleared and the keyboard is closed.
	 */
	public static void findEditTextAndChangeFocusRecursively(Context context, ViewGroup container, ScrollView scrollView, boolean get, boolean showKeyboard) {
		for (int i = 0; i < container.getChildCount(); i++) {
			View view = container.getChildAt(i);
			if (view instanceof ViewGroup) {
				findEditTextAndChangeFocusRecursively(context, (ViewGroup) view, scrollView, get, showKeyboard);
			} else {
				if (view instanceof EditText) {
					if (get) {
						ViewUtil.focusOnView(scrollView, container);
						ViewUtil.setCursorToEnd((EditText) view);
						if (showKeyboard) {
							KeyboardUtil.show(context, view);
						}
					} else {
						view.clearFocus();
						KeyboardUtil.close(context, view);
					}
				}
				// Stops at the first child that is not a container
				break;
			}
		}
	}
}
