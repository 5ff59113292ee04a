/*
 * Fills a grid with the categories carried by InitItem entries and reuses cells through a view
 * holder kept in each cell's tag. For each item that has a category, it picks one of two label
 * views: the all-categories one for id 0, or the normal one. It hides the other and passes the
 * image view, progress bar, name and chosen label to BindUtil.setImageCategInit, which loads the
 * thumbnail.
 */
package com.dallevio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Category;
import com.dallevio.model.InitItem;
import com.dallevio.util.BindUtil;

import java.util.List;

/**
 *
 * Adapter to categories grid init.
 *
 */
public class CategoryGridAdapter extends ArrayAdapter<InitItem> {

    private final LayoutInflater mInflater;
    private int resource;

    /**
     * The resource id is kept because getView inflates it directly. The inflater comes from the
     * context's system service.
     */
    public CategoryGridAdapter(final Context context, final int resource, final List<InitItem> categoryList) {
        super(context, resource, categoryList);
        this.resource = resource;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root layout params are not resolved against the
            // grid.
            convertView = mInflater.inflate(resource, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_grid);
            holder.labelItem = (TextView) convertView.findViewById(R.id.tv_label_image);
            holder.labelItemAllCategories = (TextView) convertView.findViewById(R.id.tv_label_image_all_categories);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InitItem initItem = getItem(position);
        final Category category = initItem.category;

        if (category != null) {
            TextView labelItemAtual;
            // Id 0 selects the all-categories label. The other label is set INVISIBLE rather than
            // GONE, so it keeps its space and the cell layout stays the same across recycled
            // views.
            if (category.getId() == 0) {
                labelItemAtual = holder.labelItemAllCategories;
                holder.labelItemAllCategories.setVisibility(View.VISIBLE);
                holder.labelItem.setVisibility(View.INVISIBLE);
            } else {
                labelItemAtual = holder.labelItem;
                holder.labelItemAllCategories.setVisibility(View.INVISIBLE);
                holder.labelItem.setVisibility(View.VISIBLE);
            }
            BindUtil.setImageCategInit(holder.imageView, category.getThumbnail(), getContext(), holder.progressBar,
                    category.getName(), labelItemAtual);
        }
        return convertView;
    }

    /**
     * Holds the views found once per inflated cell and is attached as the cell's tag.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView labelItem;
        TextView labelItemAllCategories;
        ProgressBar progressBar;
    }
}
