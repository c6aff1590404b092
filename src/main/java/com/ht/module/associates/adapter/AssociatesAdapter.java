/*
 * Binds a list of Associates entries to the rows of a contact list grouped by letter. Each row
 * shows a name, plus a letter header where a new letter group starts and a divider line elsewhere.
 * Rows are inflated from platform resources looked up by name and reused through a holder kept in
 * the view tag. A tap on a row's action area is passed by position to the listener the caller
 * supplies, and getPositionForSection gives a side index the first row of a letter.
 */
package com.ht.module.associates.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ht.module.associates.entity.Associates;
import com.ht.module.associates.listener.OnAssociatesListViewItemClickListener;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import java.util.List;

public class AssociatesAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * This is the caller's list, not a copy: the controller clears and refills this same object,
	 * then calls notifyDataSetChanged.
	 */
	private List<Associates> list = null;
	private Context mContext;
	private OnAssociatesListViewItemClickListener mClickListener;

	public AssociatesAdapter(List<Associates> list, Context mContext,
			OnAssociatesListViewItemClickListener mClickListener) {
		this.mContext = mContext;
		this.list = list;
		this.mClickListener = mClickListener;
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

	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			int itemID = UZResourcesIDFinder.getResLayoutID("mo_associates_item");
			view = LayoutInflater.from(mContext).inflate(itemID, null);
			viewHolder.tvLetter = (TextView) view
					.findViewById(UZResourcesIDFinder.getResIdID("associates_letter"));
			viewHolder.tvName = (TextView) view
					.findViewById(UZResourcesIDFinder.getResIdID("associates_name"));
			viewHolder.lineView = view.findViewById(UZResourcesIDFinder.getResIdID("associates_line"));
			viewHolder.client_action_rel = (RelativeLayout) view
					.findViewById(UZResourcesIDFinder.getResIdID("associates_action_rel"));
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		Associates mContent = list.get(position);
		// The header shows at the first row and wherever the letter differs from the row before
		// it. For letters A, A, B, rows 0 and 2 get a header and row 1 gets the divider line
		// instead.
		if (position == 0) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.lineView.setVisibility(View.GONE);
		} else {
			String lastCatalog = list.get(position - 1).letter;
			if (mContent.letter.equals(lastCatalog)) {
				viewHolder.tvLetter.setVisibility(View.GONE);
				viewHolder.lineView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.lineView.setVisibility(View.GONE);
			}

		}
		viewHolder.tvName.setText(this.list.get(position).name);
		viewHolder.tvLetter.setText(mContent.letter);
		// A new listener is bound on every call, so a recycled view always reports the position it
		// currently shows.
		viewHolder.client_action_rel.setOnClickListener(new CellAcition(
				position));
		return view;

	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvName;
		View lineView;
		RelativeLayout client_action_rel;
	}

	public int getSectionForPosition(int position) {
		return 0;
	}

	public Object[] getSections() {
		return null;
	}

	@SuppressLint("DefaultLocale")
	public int getPositionForSection(int section) {
		// '!' maps to the top of the list. Any other section returns the first row whose
		// uppercased first letter equals it, or -1 if no row matches; for example, section 'B'
		// over letters A, b, B gives 1. Letters must be non-empty, which DataPrase ensures.
		if (section != '!') {
			for (int i = 0; i < getCount(); i++) {
				Associates mContent = list.get(i);
				String sortStr = mContent.letter;
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}

			return -1;
		}
		return 0;
	}

	class CellAcition implements View.OnClickListener {
		private int position;

		public CellAcition(int position) {
			this.position = position;
		}

		public void onClick(View view) {
			mClickListener.onUserClick(position);
		}

	}

}
