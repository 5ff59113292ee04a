/*
 * Binds each Category in the list to a row_list_category row. The name goes into a TextView, and
 * BindUtil.setImage loads the thumbnail alongside the row's progress bar. Rows are recycled
 * through a ViewHolder kept in the row's tag. Each bind attaches a click listener that opens the
 * category and then sends a tracker event.
 */
package com.dallevio.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Category;
import com.dallevio.ui.activity.ListCategoryActivity;
import com.dallevio.ui.callback.FlowLinkClickListener;
import com.dallevio.util.BindUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;

/**
 * Lista as categorias de um resultado de busca. O toque abre o link da categoria pelo
 * FlowLinkClickListener, com a activity como contexto do progresso.
 */
public class CategoryAdapter extends ArrayAdapter<Category> {

    /**
     * One activity serves as the inflation context, the image loading context and the context of
     * every row's click listener.
     */
    private final ListCategoryActivity mActivity;

    /**
     * ArrayAdapter keeps this list itself, so changes to it appear after notifyDataSetChanged; the
     * layout id given to super is the same one getView inflates.
     */
    public CategoryAdapter(ListCategoryActivity activity, ArrayList<Category> categories) {
        super(activity, R.layout.row_list_category, categories);
        this.mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is free for reuse. The row is inflated without
        // attaching, since the list attaches it, and its three child views are looked up once and
        // kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.row_list_category, parent, false);
            holder = new ViewHolder();
            holder.tvCategoryName = (TextView) convertView.findViewById(R.id.tv_category_name);
            holder.imgCategory = (ImageView) convertView.findViewById(R.id.img_category);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            convertView.setTag(holder);
        } else {
            // A reused row already carries its holder, so no lookup runs; this relies on every row
            // handed back having been built by the branch above.
            holder = (ViewHolder) convertView.getTag();
        }

        final Category category = getItem(position);
        holder.tvCategoryName.setText(category.getName());
        BindUtil.setImage(holder.imgCategory, category.getThumbnail(), mActivity, holder.progressBar, category.getName());

        // The listener is set again on every bind, so a recycled row opens its current category.
        convertView.setOnClickListener(new FlowLinkClickListener(category, mActivity) {
            @Override
            public void onClick(View v) {
                // The link flow of FlowLinkClickListener runs first, and only then is the "Ver
                // Categoria" event logged with the category name.
                super.onClick(v);
                GAUtil.with(mActivity).setEvent(ListCategoryActivity.GA_SCREEN_NAME_CATEGORIES_LIST,
                        "Ver Categoria", category.getName());
            }
        });
        return convertView;
    }

    /**
     * Per-row cache of the three child views; being static, it holds no reference to the adapter.
     */
    static class ViewHolder {
        TextView tvCategoryName;
        ImageView imgCategory;
        ProgressBar progressBar;
    }
}
