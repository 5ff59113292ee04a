package com.dallevio.ui.activity;

import com.dallevio.search.flow.MainFragmentActivity;

/**
 * Concrete subclass that adds nothing and only inherits MainFragmentActivity.
 */
public class MyMainActivity extends MainFragmentActivity {}
