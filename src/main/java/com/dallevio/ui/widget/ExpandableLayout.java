package com.dallevio.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import br.com.buscape.MainPack.R;

/**
 * Secao com cabecalho e conteudo: um toque no cabecalho abre ou fecha o conteudo.
 * O cabecalho e o conteudo vem dos atributos app:el_headerLayout e app:el_contentLayout; sem eles,
 * o primeiro filho declarado no xml vira o cabecalho e o segundo o conteudo. Comeca fechada.
 */
public class ExpandableLayout extends LinearLayout {

    /**
     * Avisado a cada abertura e fechamento; cada tela sobrescreve so os metodos que usa.
     */
    public interface OnExpandListener {

        default void onExpand(ExpandableLayout layout, View headerView, View contentView) {
        }

        default void onCollapse(ExpandableLayout layout, View headerView, View contentView) {
        }

        /**
         * @param hasExpanded true ao abrir, false ao fechar
         */
        default void onExpand(View headerView, boolean hasExpanded) {
        }
    }

    private FrameLayout mHeaderLayout;
    private FrameLayout mContentLayout;
    private boolean mOpened;
    private OnExpandListener mListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mHeaderLayout = new FrameLayout(context);
        mContentLayout = new FrameLayout(context);
        mContentLayout.setVisibility(GONE);
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mContentLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
            int headerId = a.getResourceId(R.styleable.ExpandableLayout_el_headerLayout, 0);
            int contentId = a.getResourceId(R.styleable.ExpandableLayout_el_contentLayout, 0);
            a.recycle();
            LayoutInflater inflater = LayoutInflater.from(context);
            if (headerId != 0) {
                inflater.inflate(headerId, mHeaderLayout, true);
            }
            if (contentId != 0) {
                inflater.inflate(contentId, mContentLayout, true);
            }
        }

        mHeaderLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpened) {
                    hide();
                } else {
                    show();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Filhos declarados no xml: o primeiro vai para o cabecalho e o segundo para o conteudo.
        while (getChildCount() > 2) {
            View child = getChildAt(2);
            removeViewAt(2);
            if (mHeaderLayout.getChildCount() == 0) {
                mHeaderLayout.addView(child);
            } else {
                mContentLayout.addView(child);
            }
        }
    }

    public FrameLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public FrameLayout getContentLayout() {
        return mContentLayout;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOnExpandListener(OnExpandListener listener) {
        mListener = listener;
    }

    /**
     * Abre o conteudo; o listener e avisado depois de aberto.
     */
    public void show() {
        if (mOpened) {
            return;
        }
        mContentLayout.setVisibility(VISIBLE);
        mOpened = true;
        if (mListener != null) {
            mListener.onExpand(this, mHeaderLayout, mContentLayout);
            mListener.onExpand(mHeaderLayout, true);
        }
    }

    /**
     * Fecha o conteudo; o listener e avisado ainda com isOpened() true.
     */
    public void hide() {
        if (!mOpened) {
            return;
        }
        if (mListener != null) {
            mListener.onCollapse(this, mHeaderLayout, mContentLayout);
            mListener.onExpand(mHeaderLayout, false);
        }
        mContentLayout.setVisibility(GONE);
        mOpened = false;
    }
}
