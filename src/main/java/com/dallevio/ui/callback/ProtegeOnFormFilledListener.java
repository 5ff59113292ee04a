package com.dallevio.ui.callback;

import android.os.Bundle;

/**
 * Callback notified with the data of a filled form.
 */
public interface ProtegeOnFormFilledListener {

    void onFormFilled(Bundle fillForm);
}
