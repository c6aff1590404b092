/*
 * Binds a phonetically sorted contact list to rows with a name, an optional position, the
 * department remark and a coloured round icon. Sections are the char code of each phonetic's first
 * letter. A header letter appears on the first row of each section, and the divider is hidden on
 * the row before a new section and on the last row. The list is shared by reference with its
 * owner, which refills it and calls notifyDataSetChanged.
 */
package com.dorrobex.uilistcontacts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.List;

public class ContactsListAdapter extends BaseAdapter implements SectionIndexer {

	private List<Contact> mContactsList;
	private LayoutInflater mInflater;
	private int mNameWidth;
	private boolean mHeadHidden;

	public ContactsListAdapter(List<Contact> contactsList, Context context, boolean headHidden) {
		mContactsList = contactsList;
		mInflater = LayoutInflater.from(context);
		// Names get 37% of the window width minus 90dp, and the context must be an Activity for
		// the cast. Example: 1080px at 3x density gives (1080−270)×0.37 ≈ 299px.
		mNameWidth = (int) (getWindowWidth((Activity) context) * 0.37);
		mHeadHidden = headHidden;
	}

	@Override
	public int getCount() {
		return mContactsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mContactsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			int layoutid = UZResourcesIDFinder.getResLayoutID("mo_ui_list_contacts_item");
			convertView = mInflater.inflate(layoutid, null);
			holder = new ViewHolder();
			holder.indexLayout = (LinearLayout) convertView.findViewById(UZResourcesIDFinder.getResIdID("index_layout"));
			holder.index = (TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("index"));
			holder.icon = (TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("icon"));
			holder.name = (TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("name"));
			holder.position = (TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("position"));
			holder.remark = (TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("remark"));
			holder.divider = convertView.findViewById(UZResourcesIDFinder.getResIdID("divider"));

			// The width is set only when a row is first inflated; recycled rows keep it, and
			// mHeadHidden is fixed for the adapter's life.
			if (!mHeadHidden) {
				System.out.println("!mHeadHidden++++++++++++++++++++++++++++");
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.name.getLayoutParams();
				layoutParams.width = mNameWidth;
				holder.name.setMaxEms(3);
				holder.name.setLayoutParams(layoutParams);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Contact contact = mContactsList.get(position);
		//姓名显示
		String name = contact.getName();
		holder.name.setText(name);
		
		//头像等
		holder.icon.setText(String.valueOf(name.charAt(name.length() - 1)));
		holder.icon.setBackgroundDrawable(iconBackground(getIconColor(name)));
		String posistionStr=contact.getPosition();
		if(posistionStr!=null && !posistionStr.isEmpty()){
			holder.position.setText("("+contact.getPosition()+")");
		}else{
			holder.position.setText("");
		}
		
		holder.remark.setText(contact.getRemark());

		if (mHeadHidden) {
			holder.icon.setVisibility(View.GONE);
			holder.position.setVisibility(View.GONE);
		}
		
		//滚动通讯录
		int section = getSectionForPosition(position);
		// Key, section start and index are written onto the contact while the row binds, so a
		// later click reports the values from that row's last bind.
		contact.setKey(String.valueOf(contact.getPhonetic().charAt(0)));
		int positionForSection = getPositionForSection(section);
		contact.setSection(positionForSection);
		contact.setIndex(position);
		//position 为每个首字母分类的首字母 显示字母在首列
		if (position == positionForSection) {
			holder.index.setVisibility(View.VISIBLE);
			holder.index.setText(String.valueOf(contact.getPhonetic().charAt(0)));
		} else {
			holder.index.setVisibility(View.GONE);
		}
		
		//通讯录最后一项不显示分割线
		if (position == mContactsList.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			//非分类首字母 都显示分割线
			int sectionTmp = getSectionForPosition(position + 1);
			int positionForSectionTmp = getPositionForSection(sectionTmp);
			if (position + 1 == positionForSectionTmp) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	private Drawable iconBackground(int iconColor) {
		ShapeDrawable shapeDrawable = new ShapeDrawable();
		shapeDrawable.setBounds(0, 0, 5, 5);
		Shape shape = new OvalShape();
		shape.resize(UZUtility.dipToPix(60), UZUtility.dipToPix(60));
		Paint paint = shapeDrawable.getPaint();
		paint.setColor(iconColor);
		shapeDrawable.setShape(shape);
		return shapeDrawable;
	}

	/**
	 * The colour comes from the last char code mod 8. Example: a name ending in 'A' (65) gives 65
	 * % 8 = 1, which is "#4169E1".
	 */
	private int getIconColor(String name) {
		String[] color = { "#EE82EE", "#4169E1", "#40E0D0", "#32CD32", "#FFD700", "#FFA500", "#D2691E", "#FF4500" };
		int i;
		if (name == null) {
			i = UZUtility.parseCssColor(color[0]);
		} else {
			int lastChar = name.charAt(name.length() - 1);
			i = UZUtility.parseCssColor(color[lastChar % color.length]);
		}
		return i;
	}

	@Override
	public Object[] getSections() {
		return new Object[0];
	}

	@Override
	public int getPositionForSection(int section) {
		// This is a linear scan for the first row whose phonetic starts with that char, or -1 if
		// none does. It relies on the list being sorted so that each section is contiguous.
		int position = -1;
		for (int i = 0; i < mContactsList.size(); i++) {
			if (mContactsList.get(i).getPhonetic().charAt(0) == section) {
				position = i;
				break;
			}
		}
		return position;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the first char's code, for example 'B' gives 66, or -1 when the list is empty or
		// null.
		if (mContactsList != null && mContactsList.size() > 0) {
			return mContactsList.get(position).getPhonetic().charAt(0);
		} else {
			return -1;
		}
	}

	private int getWindowWidth(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		width -= UZUtility.dipToPix(90);
		return width;
	}

	class ViewHolder {
		LinearLayout indexLayout;
		TextView index;
		TextView icon;
		TextView name;
		TextView position;
		TextView remark;
		View divider;
	}
}
