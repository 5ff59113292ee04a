/*
 * Backs an expandable list of filters: each group is a FilterSpec and its children are that spec's
 * FilterItems, with an optional reputation spec placed first. Groups live in an ordered list and
 * children in a LinkedHashMap keyed by spec. Both are filled by populateGroupAndChildrenLists,
 * once from the constructor and again by updateFilters after clearing. Child rows use a checkbox
 * layout for multi-selectable specs and a radio layout otherwise. onChildClick, called by the
 * owner, writes the new selection into the FilterItems so the group header can summarise it.
 */
package com.dallevio.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.FilterItems;
import com.dallevio.model.FilterSpec;
import com.dallevio.model.Filters;
import com.dallevio.util.EbitStampUtil;
import com.dallevio.util.FiltersUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FilterAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Position lookups go through this list, and the map then finds the group's children by key,
	 * so the two must be filled together.
	 */
	private List<FilterSpec> listGroupData = new ArrayList<FilterSpec>();
	/**
	 * Keyed by FilterSpec, so lookups depend on its equals and hashCode. A spec added twice
	 * appears twice in listGroupData but has only one map entry.
	 */
	private LinkedHashMap<FilterSpec, List<FilterItems>> listChildData = new LinkedHashMap<FilterSpec, List<FilterItems>>();

	private final static int TYPE_MULTI_SELECTABLE = 0;
	private final static int TYPE_SINGLE_CHOICE = 1;

	public FilterAdapter(Context context, List<FilterSpec> filterList,
			FilterSpec reputation) {
		this.context = context;
		populateGroupAndChildrenLists(filterList, reputation);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return this.listChildData.get(this.listGroupData.get(groupPosition))
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Every child of a group has the same type, set by the group's multi-selectable flag.
		FilterSpec filterSpec = (FilterSpec) getGroup(groupPosition);

		return filterSpec.isMultiSelectable() ? TYPE_MULTI_SELECTABLE
				: TYPE_SINGLE_CHOICE;
	}

	@Override
	public int getChildTypeCount() {
		// Must match the number of values getChildType can return, so a recycled checkbox row is
		// reused only for a checkbox child and a radio row only for a radio child.
		return 2;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		FilterItems child = (FilterItems) getChild(groupPosition, childPosition);
		int type = getChildType(groupPosition, childPosition);

		// A recycled convertView already has the right layout for its type, so only new views are
		// inflated; inflating with a null root drops the root's layout params.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(
					(type == TYPE_MULTI_SELECTABLE) ? R.layout.row_filter_checkbox
							: R.layout.row_filter_radio, null);
		}

		CheckedTextView checkBox = (CheckedTextView) convertView
				.findViewById(R.id.checkBox);

		// Example: label "Red" with quantity 4 shows "Red (4)"; a quantity of 0 or less shows just
		// "Red".
		String label = (child.getQuantity() > 0) ? " (" + child.getQuantity()
				+ ")" : "";

		String text = String.format("%s%s", child.getLabel(), label);

		checkBox.setText(text);
		EbitStampUtil.setStamp(child.getExternalId(), checkBox, context, null);

		// Set on every call because recycled rows still carry the previous child's checked state.
		checkBox.setChecked(child.isSelected());

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return this.listChildData
				.get(this.listGroupData.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return this.listGroupData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.listGroupData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		FilterSpec group = (FilterSpec) getGroup(groupPosition);
		if (convertView == null) {

			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater
					.inflate(R.layout.filters_group_item, null);
		}

		TextView lblFilterName = (TextView) convertView
				.findViewById(R.id.tv_filter_name);

		TextView lblFilterSelectedValue = (TextView) convertView
				.findViewById(R.id.tv_filter_selected_values);

		lblFilterName.setText(group.getLabel());

		// Fills the selected-values line from the group's items, so the header reflects the flags
		// onChildClick writes.
		FiltersUtil.setSelectedValues(context, lblFilterSelectedValue,
				lblFilterName, group.getItems());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift when updateFilters rebuilds the lists.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The owner calls this from its child click handling; childView must be a row this adapter
	 * built, so that it contains R.id.checkBox.
	 */
	public void onChildClick(View childView, int groupPosition,
			int childPosition, Activity activity) {

		CheckedTextView checkBox = (CheckedTextView) childView
				.findViewById(R.id.checkBox);

		FilterItems child = (FilterItems) getChild(groupPosition, childPosition);

		FilterSpec filterSpec = (FilterSpec) getGroup(groupPosition);

		// Multi-select toggles only this item and updates its checkbox in place. Single choice
		// clears the whole group first, then redraws the list so the previously chosen radio row
		// shows as unchecked.
		if (filterSpec.isMultiSelectable()) {
			checkBox.setChecked(!checkBox.isChecked());
			if (checkBox.isChecked()) {
			}
			child.setSelected(checkBox.isChecked());
		} else {
			unSelectAllItems(groupPosition);
			checkBox.setChecked(true);
			child.setSelected(true);
			 this.notifyDataSetChanged();
		}
	}

	/**
	 * Clears through the group's getItems(), the same getter populateGroupAndChildrenLists used to
	 * store this group's children.
	 */
	private void unSelectAllItems(int groupPosition) {

		FilterSpec filterSpec = (FilterSpec) getGroup(groupPosition);
		for (int l = 0; l < filterSpec.getItems().size(); l++) {
			filterSpec.getItems().get(l).setSelected(false);
		}
	}

	/**
	 * Rebuilds only when the adapter already holds groups and children; a null argument or an
	 * empty adapter leaves everything unchanged.
	 */
	public void updateFilters(Filters filterList) {

		if (filterList != null && listGroupData != null
				&& !listGroupData.isEmpty() && listChildData != null
				&& !listChildData.isEmpty()) {

			listGroupData.clear();
			listChildData.clear();

			populateGroupAndChildrenLists(filterList.getList(), filterList.getReputation());
			notifyDataSetChanged();
		}

	}

	/**
	 * Appends and never clears, so any caller other than the constructor must first clear both
	 * collections, as updateFilters does. A null filterList throws from addAll.
	 */
	public void populateGroupAndChildrenLists(List<FilterSpec> filterList, FilterSpec reputation) {
		if (reputation != null) {
			listGroupData.add(reputation);
			listChildData.put(reputation, reputation.getItems());
		}

		listGroupData.addAll(filterList);

		for (FilterSpec spec : filterList) {
			listChildData.put(spec, spec.getItems());
		}
	}

}
