/*
 * A JavaScript-callable module that shows a scrollable contact list inside the current window.
 * open builds the contacts from the "contacts" JSON array, sorts them by phonetic, inflates the
 * layout, wires the adapter, the letter index strip and the centre letter bubble, and inserts the
 * layout at "rect" or at a default size. Events go back through the context saved by open: "show"
 * when the layout attaches and "click" with the tapped contact. close, show, hide and reloadData
 * act on the views and list that open created.
 */
package com.dorrobex.uilistcontacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIListContacts extends UZModule {

	private UZModuleContext mModuleContext;
	private RelativeLayout mContactsLayout;
	private ListView mContactsListView;
	private List<Contact> mContactsList;
	private ContactsListAdapter mAdapter;
	private LetterIndexView mLetterIndexView;
	private TextView mCenterIndexView;

	public UIListContacts(UZWebView webView) {
		super(webView);
	}

	/**
	 * The order matters: createLayoutParams, reached from insertView, sets the height of
	 * mLetterIndexView, which only initContactsViews assigns.
	 */
	public void jsmethod_open(UZModuleContext moduleContext) {
		mModuleContext = moduleContext;
		initData(moduleContext);
		initContactsViews(moduleContext);
		insertView(moduleContext);
	}

	/**
	 * After close, show and hide do nothing until open runs again.
	 */
	public void jsmethod_close(UZModuleContext moduleContext) {
		if (mContactsLayout != null) {
			removeViewFromCurWindow(mContactsLayout);
			mContactsLayout = null;
		}
	}

	public void jsmethod_show(UZModuleContext moduleContext) {
		if (mContactsLayout != null) {
			mContactsLayout.setVisibility(View.VISIBLE);
		}
	}

	public void jsmethod_hide(UZModuleContext moduleContext) {
		if (mContactsLayout != null) {
			mContactsLayout.setVisibility(View.GONE);
		}
	}

	public void jsmethod_reloadData(UZModuleContext moduleContext) {
		// The adapter holds this same list object, so clearing and refilling it in place and then
		// notifying is enough to redraw.
		if(mContactsList != null && mAdapter != null ) {
			mContactsList.clear();
			fillData(moduleContext);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void initData(UZModuleContext moduleContext) {
		mContactsList = new ArrayList<>();
		fillData(moduleContext);
	}

	@SuppressLint("DefaultLocale")
	private void fillData(UZModuleContext moduleContext) {
		JSONArray contacts = moduleContext.optJSONArray("contacts");
		ChineseToPinyinHelper helper = new ChineseToPinyinHelper();
		if (contacts != null) {
			for (int i = 0, len = contacts.length(); i < len; i++) {
				JSONObject contactJson = contacts.optJSONObject(i);
				Contact contact = new Contact();

				// The displayed name is "remark", or "name" when there is no remark.
				String remark=contactJson.optString("remark",contactJson.optString("name"));
				contact.setName(remark);
				String phonetic = contactJson.optString("phonetic");
				// Without a phonetic, a name starting with A–Z is its own uppercase phonetic, and
				// any other name is converted to pinyin. A given phonetic is cut to its uppercase
				// first letter, for example "zhang" becomes "Z".
				if (phonetic == null || phonetic.isEmpty()) {
					String name = contact.getName().toUpperCase();
					if (name.charAt(0) >= 'A' && name.charAt(0) <= 'Z') {
						contact.setPhonetic(name);
					} else {
						contact.setPhonetic(helper.getPinyin(name).toUpperCase());
					}
				} else {
					String firstLetter = String.valueOf(contactJson.optString("phonetic").charAt(0));
					contact.setPhonetic(firstLetter.toUpperCase());
				}
				contact.setPosition(contactJson.optString("position"));
				contact.setRemark(contactJson.optString("dept_name"));//备注设置部门名称

				contact.setContact(contactJson);
				mContactsList.add(contact);
			}
		}
		// 排序
		Collections.sort(mContactsList, new ContactComparator());
	}

	private void initContactsViews(UZModuleContext moduleContext) {
		int layoutid = UZResourcesIDFinder.getResLayoutID("mo_ui_list_contacts");
		mContactsLayout = (RelativeLayout) View.inflate(mContext, layoutid, null);
		// Each time the layout attaches to a window, the JS side gets an event with eventType
		// "show".
		mContactsLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				UIListContacts.this.callBack("show", null, 0, 0, null);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {

			}
		});

		mContactsListView = (ListView) mContactsLayout.findViewById(UZResourcesIDFinder.getResIdID("list_view"));
		boolean headHidden = moduleContext.optBoolean("headHidden");
		mAdapter = new ContactsListAdapter(mContactsList, mContext, headHidden);
		mContactsListView.setAdapter(mAdapter);
		mContactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Key, section and index come from the values the adapter recorded when it bound
				// this row.
				Contact contact = mContactsList.get(position);
				UIListContacts.this.callBack("click", contact.getKey(), contact.getSection(), contact.getIndex(),
						contact.getContact());
			}
		});

		mLetterIndexView = (LetterIndexView) mContactsLayout.findViewById(UZResourcesIDFinder.getResIdID("letter_index"));
		mCenterIndexView = (TextView) mContactsLayout.findViewById(UZResourcesIDFinder.getResIdID("center_index"));
		mCenterIndexView.setBackgroundDrawable(iconBackground());
		mLetterIndexView.setTextViewDialog(mCenterIndexView);
		mLetterIndexView.setUpdateListView(new LetterIndexView.UpdateListView() {
			@Override
			public void updateListView(String currentChar) {
				// 通过当前的字符，现在集合中找出现的位置
				int position = mAdapter.getPositionForSection(currentChar.charAt(0));
				mContactsListView.setSelection(position);
			}
		});
		mContactsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 当前按到第一个人的分组字符
				int currentChar = mAdapter.getSectionForPosition(firstVisibleItem);

				// 更新字母索引
				mLetterIndexView.updateLetterIndexView(currentChar);
			}

		});
	}

	/**
	 * Only "click" events carry key, section, index and contact; every event carries eventType.
	 */
	private void callBack(String eventType, String key, int section, int index, JSONObject contact) {
		JSONObject ret = new JSONObject();
		try {
			if (eventType.equals("click")) {
				ret.put("key", key);
				ret.put("section", section);
				ret.put("index", index);
				ret.put("contact", contact);
			}
			ret.put("eventType", eventType);
			mModuleContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void insertView(UZModuleContext moduleContext) {
		String fixedOn = moduleContext.optString("fixedOn");
		LayoutParams layoutParams = createLayoutParams(moduleContext);
		insertViewToCurWindow(mContactsLayout, layoutParams, fixedOn, true);
	}

	private LayoutParams createLayoutParams(UZModuleContext moduleContext) {
		JSONObject rect = moduleContext.optJSONObject("rect");
		int x = 0;
		int y = 0;
		int width = getWindowWidth(mContext);
		// Defaults to the full window width in dp and two thirds of it for height, for example
		// 360dp × 240dp, with each value overridable from "rect".
		int height = (int) (width * (2 / 3.0));// 按照3:2去适应窗口宽度
		if (rect != null) {
			x = rect.optInt("x", 0);
			y = rect.optInt("y", 0);
			width = rect.optInt("w", width);
			height = rect.optInt("h", height);
		}
		// The index strip's height is converted with dipToPix, while the layout params below take
		// the width and height exactly as computed.
		mLetterIndexView.setIndexViewHeight(UZUtility.dipToPix(height));
		LayoutParams layoutParams = new LayoutParams(width, height);
		layoutParams.setMargins(x, y, 0, 0);
		return layoutParams;
	}

	private int getWindowWidth(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Returns the window width converted to dp, unlike the adapter's helper of the same name,
		// which returns pixels.
		int width = metric.widthPixels;
		width = UZCoreUtil.pixToDip(width);
		return width;
	}

	private Drawable iconBackground() {
		ShapeDrawable shapeDrawable = new ShapeDrawable();
		shapeDrawable.setBounds(0, 0, 5, 5);
		Shape shape = new OvalShape();
		// The oval behind the centre letter is 80dp across and filled with the colour "#cccccccc".
		shape.resize(UZUtility.dipToPix(80), UZUtility.dipToPix(80));
		Paint paint = shapeDrawable.getPaint();
		paint.setColor(UZUtility.parseCssColor("#cccccccc"));
		shapeDrawable.setShape(shape);
		return shapeDrawable;
	}
}
