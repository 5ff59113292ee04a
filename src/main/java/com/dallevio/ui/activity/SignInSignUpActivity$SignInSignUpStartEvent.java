/*
 * Empty public class with no fields or methods; it carries no data.
 */
package com.dallevio.ui.activity;

public class SignInSignUpActivity$SignInSignUpStartEvent
{
}
