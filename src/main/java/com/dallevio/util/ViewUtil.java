/*
 * Helpers to focus a view, scroll a ScrollView to a child and put an EditText cursor at the end.
 */
package com.dallevio.util;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

public class ViewUtil
{

	public static void focusOnView( final ScrollView scroll, final View view )
	{
		view.requestFocus();
		scrollToView( scroll, view );
	}

	public static void scrollToView( final ScrollView scroll, final View view )
	{
		// Posted to the ScrollView so it runs after pending layout.
		scroll.post( new Runnable()
		{
			@Override
			public void run()
			{
				int[] location = new int[] { 0, 0 };
				view.getLocationOnScreen( location );

				int scrollY = scroll.getScrollY();
				// Example: screen y 900, scroll top 100, view height 50, scrollY 200 gives 900 -
				// 100 - 50 + 200 = 950.
				int finalY = location[ 1 ] - (scroll.getTop()) - view.getHeight() + scrollY;

				scroll.scrollTo( 0, finalY );
			}
		} );
	}

	public static void setCursorToEnd( EditText editText )
	{
		editText.setSelection( editText.getText().length() );
	}
}
