/*
 * Shows the success screen and fills its description with the "email" argument, inserted into the
 * codigo_pedido format string. onCreate keeps the arguments, and onCreateView reads from them, so
 * they must be set when the fragment is created. onAttach requires the host to implement
 * ProtegeOnFormFilledListener and stores it.
 */
package com.dallevio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.ui.callback.ProtegeOnFormFilledListener;

public class ProtegeSuccessFragment extends Fragment {

    private ProtegeOnFormFilledListener onFormFilledListener;
    private View mRootView;
    private Bundle data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are the arguments read in onCreateView, so they must contain the "email" key for
        // the message.
        data = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_protege_success, null);

        TextView tvEmail = (TextView) mRootView.findViewById(R.id.tv_success_desc);

        tvEmail.setText(String.format(getString(R.string.codigo_pedido), data.getString("email")));
        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the callback fails here at attach time, with a
            // message naming the host.
            this.onFormFilledListener = (ProtegeOnFormFilledListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement onFormFilledListener");
        }

    }
}
