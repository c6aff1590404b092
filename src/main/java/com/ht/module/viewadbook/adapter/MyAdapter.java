/*
 * Backs a sectioned contact list: each row shows a name, a letter header or a divider depending on
 * its neighbour, and a control chosen by the static mode flags in ViewADBookModule. Rows are
 * inflated from layouts looked up by name and recycled through a ViewHolder. Selection state lives
 * in each Content's isSelect field, which the checkboxes write, and tapping the call icon reports
 * the contact back through the module's context. getPositionForSection maps an initial to the
 * first matching row.
 */
package com.ht.module.viewadbook.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ht.module.viewadbook.Content;
import com.ht.module.viewadbookmodule.ViewADBookModule;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import java.util.List;

import org.json.JSONObject;

public class MyAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Held by reference, so isSelect changes are visible to whoever owns the list.
	 */
	private List<Content> list = null;
	private Context mContext;

	public MyAdapter(List<Content> list, Context mContext) {
		this.mContext = mContext;
		this.list = list;
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its child views cached in a ViewHolder stored as the tag;
		// recycled rows reuse that holder.
		if (view == null) {
			viewHolder = new ViewHolder();
			int itemID = UZResourcesIDFinder.getResLayoutID("item");
			view = LayoutInflater.from(mContext).inflate(itemID, null);

			int personNameID = UZResourcesIDFinder.getResIdID("personName");
			int catalogID = UZResourcesIDFinder.getResIdID("catalog");

			viewHolder.tvTitle = (TextView) view.findViewById(personNameID);

			viewHolder.tvLetter = (TextView) view.findViewById(catalogID);

			int callPhoneID = UZResourcesIDFinder.getResIdID("callPhoneBtn");
			viewHolder.ivCallPhone = (ImageView) view.findViewById(callPhoneID);

			int checkBoxID = UZResourcesIDFinder.getResIdID("checkThis");
			viewHolder.checkBox = (CheckBox) view.findViewById(checkBoxID);

			int tvIsAddedID = UZResourcesIDFinder.getResIdID("showIsAdded");
			viewHolder.tvIsAdded = (TextView) view.findViewById(tvIsAddedID);

			int viewADBooklineId = UZResourcesIDFinder
					.getResIdID("viewADBookline");
			viewHolder.viewADBookline = view
					.findViewById(viewADBooklineId);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final Content mContent = list.get(position);
		// A header appears on the first row or when the letter differs from the previous row's,
		// otherwise a divider does; with letters A, A, B rows 0 and 2 get headers and row 1 a
		// divider. This relies on equal letters being adjacent, so the list must be ordered by
		// letter.
		if (position == 0) {
			viewHolder.tvLetter.setVisibility(TextView.VISIBLE);
			viewHolder.viewADBookline.setVisibility(View.GONE);
			viewHolder.tvLetter.setText(mContent.getLetter());
		} else {
			String lastCatalog = list.get(position - 1).getLetter();
			if (mContent.getLetter().equals(lastCatalog)) {
				viewHolder.tvLetter.setVisibility(View.GONE);
				viewHolder.viewADBookline.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.viewADBookline.setVisibility(View.GONE);
				viewHolder.tvLetter.setText(mContent.getLetter());
			}
		}

		viewHolder.tvTitle.setText(this.list.get(position).getName());

		// showType 1 shows either a call icon, when isSendingMessage is 0, or a checkbox; showType
		// 2 shows a checkbox unless the item is already added; showType 3 always shows a checkbox.
		if (ViewADBookModule.showType == 1) {
			if (ViewADBookModule.isSendingMessage == 0) {
				viewHolder.checkBox.setVisibility(View.GONE);
				viewHolder.ivCallPhone.setVisibility(View.VISIBLE);
				viewHolder.tvIsAdded.setVisibility(View.GONE);
				viewHolder.ivCallPhone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Builds a result with the contact's id, name and phone plus type "1"
							// under data, and success "1", then passes it to the module's callback
							// context.
							JsonObject jsonObject = new JsonObject();
							jsonObject.addProperty("crm_customer_id", list
									.get(position).getId());
							jsonObject.addProperty("name", list.get(position)
									.getName());
							jsonObject.addProperty("phone", list.get(position)
									.getPersonNumber());
							jsonObject.addProperty("type", "1");
							JSONObject ret = new JSONObject();
							ret.put("data", jsonObject);
							ret.put("success", "1");
							ViewADBookModule.moduleContext.success(ret, false);
						} catch (Exception e) {
						}
					}
				});
			} else {
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				viewHolder.ivCallPhone.setVisibility(View.GONE);
				viewHolder.tvIsAdded.setVisibility(View.GONE);
				// The new listener is set before setChecked, so on a recycled row the listener
				// left from the previous position cannot write this row's state into that other
				// item.
				viewHolder.checkBox
						.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								list.get(position).isSelect = isChecked;
							}
						});
				viewHolder.checkBox.setChecked(list.get(position).isSelect);
			}
		} else if (ViewADBookModule.showType == 2) {
			if (list.get(position).isAdded()) {
				viewHolder.checkBox.setVisibility(View.GONE);
				viewHolder.ivCallPhone.setVisibility(View.GONE);
				viewHolder.tvIsAdded.setVisibility(View.VISIBLE);
				viewHolder.tvIsAdded.setText("已添加");
			} else {
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				viewHolder.ivCallPhone.setVisibility(View.GONE);
				viewHolder.tvIsAdded.setVisibility(View.GONE);
				viewHolder.checkBox
						.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								list.get(position).isSelect = isChecked;
							}
						});
				viewHolder.checkBox.setChecked(list.get(position).isSelect);
			}
		} else if (ViewADBookModule.showType == 3) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.ivCallPhone.setVisibility(View.GONE);
			viewHolder.tvIsAdded.setVisibility(View.GONE);
			viewHolder.checkBox
					.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							list.get(position).isSelect = isChecked;
						}
					});
			viewHolder.checkBox.setChecked(list.get(position).isSelect);
		}
		return view;

	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		ImageView ivCallPhone;
		CheckBox checkBox;
		TextView tvIsAdded;
		View viewADBookline;
	}

	/**
	 * Returns null, so no section labels are supplied to the list.
	 */
	@Override
	public Object[] getSections() {

		return null;
	}

	@SuppressLint("DefaultLocale") @Override
	public int getPositionForSection(int section) {
		// '!' maps to the top of the list.
		if (section == '!') {
			return 0;
		}
		// Returns the first row whose letter's upper-cased first character equals section; with
		// letters a, B, C and section 'B' the result is 1, and -1 when no row matches.
		for (int index = 0; index < this.getCount(); index++) {
			Content mContent = list.get(index);
			String letter = mContent.getLetter();
			char firstChar = letter.toUpperCase().charAt(0);
			if (firstChar == section) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Every position reports section 0.
	 */
	@Override
	public int getSectionForPosition(int position) {

		return 0;
	}
}
