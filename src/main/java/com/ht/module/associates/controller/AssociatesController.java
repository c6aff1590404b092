/*
 * Puts the associates list view into the hosting module's current window and fills it from JSON
 * passed by the caller. addViewOnScreen must run first: it builds the view, the adapter and the
 * side index, all sharing one dataList, and then loads the initial data. upDateList later replaces
 * that list's contents in place. A row tap sends the chosen entry back through the module context
 * as JSON with code 0.
 */
package com.ht.module.associates.controller;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.ht.module.associates.adapter.AssociatesAdapter;
import com.ht.module.associates.entity.Associates;
import com.ht.module.associates.listener.OnAssociatesListViewItemClickListener;
import com.ht.module.associates.util.DataPrase;
import com.ht.module.util.HtGson;
import com.ht.module.associates.util.PinyinComparator;
import com.ht.module.util.SideBar;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssociatesController {

	private UZModuleContext moduleContext;
	private UZModule uzModule;

	private RelativeLayout.LayoutParams rlp;
	private View mView;

	private AssociatesAdapter mAdapter;
	private ListView mListView;
	private SideBar sideBar;
	private List<Associates> dataList;

	public AssociatesController(UZModuleContext moduleContext, UZModule uzModule) {
		this.moduleContext = moduleContext;
		this.uzModule = uzModule;

	}

	public void addViewOnScreen() {
		int x = moduleContext.optInt("x");
		int y = moduleContext.optInt("y");
		int w = moduleContext.optInt("w");
		int h = moduleContext.optInt("h");
		// A width or height of 0 means fill the parent; x and y become the left and top margins.
		if (w == 0) {
			w = RelativeLayout.LayoutParams.MATCH_PARENT;
		}
		if (h == 0) {
			h = RelativeLayout.LayoutParams.MATCH_PARENT;
		}
		rlp = new RelativeLayout.LayoutParams(w, h);
		rlp.leftMargin = x;
		rlp.topMargin = y;
		// Calling this again removes the earlier view first, so each controller keeps only one
		// list on screen.
		if (mView != null) {
			removeViewFromScreen();
		}
		mView = LayoutInflater.from(moduleContext.getContext()).inflate(
				UZResourcesIDFinder.getResLayoutID("mo_associates_list_layout"), null);
		uzModule.insertViewToCurWindow(mView, rlp);
		// The adapter and side bar hold this list by reference, so after this point it is only
		// cleared and refilled, never reassigned.
		dataList = new ArrayList<Associates>();
		mListView = (ListView) mView.findViewById(UZResourcesIDFinder.getResIdID("associates_list_view"));
		sideBar = (SideBar) mView.findViewById(UZResourcesIDFinder.getResIdID("associates_slide_bar"));
		mAdapter = new AssociatesAdapter(dataList, moduleContext.getContext(),
				new MClickListener());
		mListView.setAdapter(mAdapter);
		sideBar.setListView(mListView);
		sideBar.setDataList(dataList);
		// 初次更新
		upDateList(moduleContext.optString("data"));
		String bgColor = moduleContext.optString("bgColor");
		// An empty or missing bgColor falls back to a light grey; any other value is passed
		// straight to Color.parseColor.
		mView.setBackgroundColor(bgColor == null || bgColor.length() == 0 ? Color
				.parseColor("#ebebeb") : Color.parseColor(bgColor));
	}

	public void removeViewFromScreen() {
		if (mView != null) {
			uzModule.removeViewFromCurWindow(mView);
		}
	}

	public void hiddenView() {
		if (mView != null) {
			mView.setVisibility(View.GONE);
		}
	}

	public void showView() {
		if (mView != null) {
			mView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新联系人列表
	 */
	public void upDateList(String data) {
		// Empty input, or input that parses to an empty list, returns early and leaves the current
		// rows untouched.
		if (data == null || data.length() == 0) {
			return;
		}
		List<Associates> mlist = HtGson.fromJson(data,
				new TypeToken<List<Associates>>() {
				});
		if (mlist == null || mlist.size() == 0) {
			return;
		}
		// praseList rewrites letters in place and returns the same list, so this sorts mlist
		// itself, with '@' first and '#' last.
		Collections.sort(DataPrase.praseList(mlist), new PinyinComparator());
		dataList.clear();
		dataList.addAll(mlist);
		mAdapter.notifyDataSetChanged();
	}

	class MClickListener implements OnAssociatesListViewItemClickListener {
		@Override
		public void onUserClick(int position) {
			try {
				// The entry is serialised with Gson and parsed again so it can be nested as a
				// JSONObject under data.
				String json = HtGson.toJson(dataList.get(position));
				JSONObject mObj = new JSONObject();
				JSONObject mJson = new JSONObject(json);
				mObj.put("data", mJson);
				mObj.put("code", 0);
				moduleContext.success(mObj, false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
