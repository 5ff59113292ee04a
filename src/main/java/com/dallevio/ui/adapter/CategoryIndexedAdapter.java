/*
 * Feeds a PinnedHeaderListView with categories grouped by the first character of their names,
 * acting as list adapter, scroll listener and section indexer at once. setCategories builds
 * alphaIndex, which maps each first character to the position of its first row, plus a trailing
 * space key mapped to the list size. sections then holds those keys in insertion order.
 * getPositionForSection and getSectionForPosition answer from these two structures. Both the
 * inline row headers and the pinned header use them to choose the letter shown. Rows of one letter
 * only form a single section if the list arrives ordered by name.
 */
package com.dallevio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.Category;
import com.dallevio.ui.callback.FlowLinkClickListener;
import com.dallevio.ui.widget.PinnedHeaderListView;
import com.dallevio.util.BindUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Indexed Adapter to PinnedHeaderListView
 *
 */
public class CategoryIndexedAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer,
        PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * Internal copy of the categories, filled by setCategories, so later changes to the caller's
     * list need updateDataSet.
     */
    private List<Category> categoriesAux;
    private LayoutInflater layoutInflater;
    /**
     * Maps a first character to the position of its first row. The LinkedHashMap keeps the order
     * in which letters first appear, and that order becomes the section order.
     */
    private LinkedHashMap<String, Integer> alphaIndex;
    private String[] sections;

    Context context;

    public CategoryIndexedAdapter(final Context context, final LayoutInflater layoutInflater,
            final List<Category> categories) {
        this.context = context;
        this.layoutInflater = layoutInflater;
        this.categoriesAux = new ArrayList<Category>();
        setCategories(categories);

    }

    @Override
    public int getCount() {
        return categoriesAux != null ? categoriesAux.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return categoriesAux != null ? categoriesAux.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        // The id is simply the position.
        return categoriesAux != null ? position : -1L;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;

        final Category category = categoriesAux.get(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.layoutInflater.inflate(R.layout.row_all_categories, parent, false);
            viewHolder.tvCategoryName = (TextView) convertView.findViewById(R.id.tv_category_name);
            viewHolder.imgCategory = (ImageView) convertView.findViewById(R.id.img_category);
            viewHolder.headerTextView = (TextView) convertView.findViewById(R.id.header_text);
            viewHolder.headerView = convertView.findViewById(R.id.header);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A new listener is set on every bind so a recycled row opens the category now at this
        // position. The override sends an analytics event after the flow link click runs.
        convertView.setOnClickListener(new FlowLinkClickListener(category, this.context) {

            @Override
            public void onClick(View v) {
                super.onClick(v);
                GAUtil.with(CategoryIndexedAdapter.this.context).setEvent("Lista de Categorias Principal",
                        "Ver Categoria", category.getName());

            }

        });
        BindUtil.setCircleImage(viewHolder.imgCategory, category.getThumbnail(), context,
                R.drawable.img_no_image_product_list, R.drawable.img_placeholder_product_list, category.getName(),
                R.color.secondary_text, 0.5f);

        viewHolder.tvCategoryName.setText(category.getName());

        // Headers are always enabled here, so a row shows its letter only when it is the first row
        // of its section.
        bindSectionHeader(convertView, position, true);
        return convertView;
    }

    private void bindSectionHeader(View itemView, int position, boolean displaySectionHeaders) {

        final ViewHolder holder = (ViewHolder) itemView.getTag();

        if (displaySectionHeaders) {
            int section = getSectionForPosition(position);

            // Example: with Apple, Avocado, Banana, positions 0 and 2 start sections A and B and
            // show headers, while position 1 hides its header.
            if (getPositionForSection(section) == position) {
                String title = sections[section];
                holder.headerTextView.setText(title);
                holder.headerView.setVisibility(View.VISIBLE);
            } else {
                holder.headerView.setVisibility(View.GONE);
            }
        } else {
            holder.headerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Repositions the pinned header on every scroll; other list types are ignored.
        if (view instanceof PinnedHeaderListView) {

            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);

        }
    }

    @Override
    public int getPinnedHeaderState(int firstVisibleItem) {
        // Returns 0 for an empty list or a first visible position out of range.
        if (categoriesAux == null || categoriesAux.size() == 0 || categoriesAux.size() <= firstVisibleItem
                || firstVisibleItem < 0) {
            return 0;
        }

        // get the first visible position of the next section (by next letter ---A to B---)
        int section = getSectionForPosition(firstVisibleItem);
        int nextSectionPosition = getPositionForSection(section + 1);

        // Example: with Apple, Avocado, Banana, first visible 1 is in section A, and B starts at
        // 2, so 1 equals 2 - 1 and the state is 2. For the last real section, the next start is
        // the trailing space entry, which equals the list size.
        if (nextSectionPosition != -1 && firstVisibleItem == nextSectionPosition - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int firstVisibleItem, int alpha) {
        PinnedHeaderCache cache = (PinnedHeaderCache) header.getTag();

        // The header's title view is looked up once and cached in its tag.
        if (cache == null) {
            // set a tag
            cache = new PinnedHeaderCache();
            cache.titleView = (TextView) header.findViewById(R.id.header_text);
            header.setTag(cache);
        }

        // get the section of the first visible item
        int section = getSectionForPosition(firstVisibleItem);

        // A negative section means no section covers the position, so the previous title stays.
        if (section >= 0) {
            // set the section letter
            String title = sections[section];
            cache.titleView.setText(title);
        }

    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns -1 for an index outside sections or for a key absent from alphaIndex.
        if (sectionIndex >= sections.length || sectionIndex < 0 || !alphaIndex.containsKey(sections[sectionIndex])) {

            return -1;
        }
        return alphaIndex.get(sections[sectionIndex]);
    }

    @Override
    public int getSectionForPosition(int position) {

        // case by top of the list
        if (position == 0) {
            return 0;
        }
        // for intermediate itens positions
        for (int i = 0; i < sections.length; i++) {
            if (getPositionForSection(i) > position) {
                return i - 1;
            }
        }

        // position not covered by any section
        return -1;
    }

    private void setCategories(List<Category> categories) {
        alphaIndex = new LinkedHashMap<>();

        int count = 0;
        for (count = 0; count < categories.size(); count++) {

            String ch = categories.get(count).getName().substring(0, 1);

            if (!alphaIndex.containsKey(ch)) {
                alphaIndex.put(ch, count);
            }
        }
        // prevent get values from index crash
        alphaIndex.put(" ", count);

        if (categories != null) {
            categoriesAux.clear();
            categoriesAux.addAll(categories);
        }

        sections = new String[alphaIndex.size()];
        sections = alphaIndex.keySet().toArray(sections);
    }

    /**
     * A null or empty list is ignored and the current data is kept.
     */
    public void updateDataSet(final List<Category> categoriesList) {

        if (categoriesList != null && !categoriesList.isEmpty()) {
            setCategories(categoriesList);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of a category row and its section header.
     */
    static class ViewHolder {
        TextView tvCategoryName;
        ImageView imgCategory;
        TextView headerTextView;
        View headerView;
    }

    /**
     * Tag object of the pinned header view, holding its title view.
     */
    final static class PinnedHeaderCache {

        public TextView titleView;
    }

}
