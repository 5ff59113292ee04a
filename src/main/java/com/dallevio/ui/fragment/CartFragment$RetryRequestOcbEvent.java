/*
 * Empty class with no members, so only its type carries meaning.
 */
package com.dallevio.ui.fragment;

public class CartFragment$RetryRequestOcbEvent {}
