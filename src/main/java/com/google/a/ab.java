/*
 * Declares no members; extends dm and is implemented by aa.
 */
package com.google.a;

public interface ab extends dm {
}
