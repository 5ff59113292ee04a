/*
 * Contract for models that expose a link string through getLink.
 */
package com.dallevio.model;

public interface Linkable {
    String getLink();
}
