/*
 * Shows a client list in the hosting module's window and keeps pinned clients above the rest.
 * Clients live in two lists: topList in insertion order and normalList sorted by letter. Every
 * change rebuilds dataList as topList followed by normalList, and the adapter and side bar share
 * that list. addViewOnScreen must run before any other call, since it creates dataList, the
 * adapter and the side bar and then loads data through dataNotify. Row taps and right actions are
 * reported back through the module context as JSON with a code.
 */
package com.ht.module.controller;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.ht.module.adapter.ClientAdapter;
import com.ht.module.entity.Client;
import com.ht.module.listener.OnListViewItemClickListener;
import com.ht.module.util.DataPrase;
import com.ht.module.util.HtGson;
import com.ht.module.util.PinyinComparator;
import com.ht.module.util.SideBar;
import com.ht.module.util.SwipeListLayout;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientController {

	private UZModuleContext moduleContext;
	private UZModule uzModule;

	private RelativeLayout.LayoutParams rlp;
	private View mView;

	private ClientAdapter mAdapter;
	private ListView mListView;
	private SideBar sideBar;
	private List<Client> dataList;
	// 置顶--非置顶联系人分开存储
	private List<Client> topList = new ArrayList<Client>();
	/**
	 * Together with topList, this holds the clients; dataList is only ever filled from these two.
	 */
	private List<Client> normalList = new ArrayList<Client>();

	public ClientController(UZModuleContext moduleContext, UZModule uzModule) {
		this.moduleContext = moduleContext;
		this.uzModule = uzModule;

	}

	public void addViewOnScreen() {
		int x = moduleContext.optInt("x");
		int y = moduleContext.optInt("y");
		int w = moduleContext.optInt("w");
		int h = moduleContext.optInt("h");
		// A width or height of 0 means fill the parent.
		if (w == 0) {
			w = RelativeLayout.LayoutParams.MATCH_PARENT;
		}
		if (h == 0) {
			h = RelativeLayout.LayoutParams.MATCH_PARENT;
		}
		rlp = new RelativeLayout.LayoutParams(w, h);
		rlp.leftMargin = x;
		rlp.topMargin = y;
		// A second call removes the earlier view first.
		if (mView != null) {
			removeViewFromScreen();
		}
		mView = LayoutInflater.from(moduleContext.getContext()).inflate(UZResourcesIDFinder.getResLayoutID("mo_client_list_layout"), null);
		uzModule.insertViewToCurWindow(mView, rlp);
		dataList = new ArrayList<Client>();
		mListView = (ListView) mView.findViewById(UZResourcesIDFinder.getResIdID("client_list_view"));
		sideBar = (SideBar) mView.findViewById(UZResourcesIDFinder.getResIdID("client_slide_bar"));
		// The side bar gets dataList before the adapter exists; both hold this same list object.
		sideBar.setDataList(dataList);
		mAdapter = new ClientAdapter(dataList, moduleContext.getContext(), new MClickListener());
		mListView.setAdapter(mAdapter);
		sideBar.setListView(mListView);
		// 初次更新
		dataNotify(moduleContext);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// When the user starts dragging the list, each swipe row tracked by the adapter is
				// closed and dropped from its set.
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					if (mAdapter.getSets().size() > 0) {
						for (SwipeListLayout s : mAdapter.getSets()) {
							s.setStatus(SwipeListLayout.Status.Close, true);
							mAdapter.getSets().remove(s);
						}
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		String bgColor = moduleContext.optString("bgColor");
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
	 * 添加联系人
	 * 
	 * @param moduleContext
	 */
	public void addClient(UZModuleContext moduleContext) {
		String data = moduleContext.optString("data"); // 获取数据
		// Added clients go to the unpinned list with no customerId check, so adding an existing
		// client gives two rows.
		List<Client> mlist = HtGson.fromJson(data,
				new TypeToken<List<Client>>() {
				});
		normalList.addAll(mlist);
		dataList.clear();
		// The merged unpinned list is sorted again, then the pinned list is inserted at index 0,
		// so pinned rows come first.
		Collections.sort(DataPrase.praseList(normalList), new PinyinComparator());
		dataList.addAll(normalList);
		dataList.addAll(0, topList);
		mAdapter.notifyDataSetChanged();
		// 通知列表索引滑动条 更新
		sideBar.setDataList(dataList);
	}

	/**
	 * 编辑联系人
	 * 
	 * @param moduleContext
	 */
	public void updateClient(UZModuleContext moduleContext) {
		String data = moduleContext.optString("data"); // 获取数据
		Client client = HtGson.fromJson(data, Client.class);
		// The incoming client's topFlag decides which list is searched, and the first entry with
		// the same customerId is replaced at the same index. If none matches, nothing is replaced,
		// but the list is still rebuilt.
		if (client.topFlag) {
			for (int i = 0; i < topList.size(); i++) {
				Client mClient = topList.get(i);
				if (mClient.customerId.equals(client.customerId)) {
					topList.remove(i);
					topList.add(i, client);
					break;
				}
			}
		} else {
			for (int i = 0; i < normalList.size(); i++) {
				Client mClient = normalList.get(i);
				if (mClient.customerId.equals(client.customerId)) {
					normalList.remove(i);
					normalList.add(i, client);
					break;
				}
			}
		}
		// Rebuilt the same way as after every change: clear, sort the unpinned list, append it,
		// then put the pinned list in front.
		dataList.clear();
		Collections.sort(DataPrase.praseList(normalList), new PinyinComparator());
		dataList.addAll(normalList);
		dataList.addAll(0, topList);
		mAdapter.notifyDataSetChanged();
		// 通知列表索引滑动条 更新
		sideBar.setDataList(dataList);
	}

	/**
	 * 删除联系人
	 * 
	 * @param moduleContext
	 */
	public void deleteClient(UZModuleContext moduleContext) {
		String data = moduleContext.optString("data"); // 获取数据
		Client client = HtGson.fromJson(data, Client.class);
		// Only the first matching customerId in the list chosen by topFlag is removed. If the flag
		// doesn't match the list where the client is stored, nothing is removed.
		if (client.topFlag) {
			for (int i = 0; i < topList.size(); i++) {
				Client mClient = topList.get(i);
				if (mClient.customerId.equals(client.customerId)) {
					topList.remove(i);
					break;
				}
			}
		} else {
			for (int i = 0; i < normalList.size(); i++) {
				Client mClient = normalList.get(i);
				if (mClient.customerId.equals(client.customerId)) {
					normalList.remove(i);
					break;
				}
			}
		}
		dataList.clear();
		Collections.sort(DataPrase.praseList(normalList), new PinyinComparator());
		dataList.addAll(normalList);
		dataList.addAll(0, topList);
		mAdapter.notifyDataSetChanged();
		// 通知列表索引滑动条 更新
		sideBar.setDataList(dataList);
	}

	/**
	 * 置顶联系人
	 * 
	 * @param moduleContext
	 */
	public void topClient(UZModuleContext moduleContext) {
		String data = moduleContext.optString("data"); // 获取数据
		Client client = HtGson.fromJson(data, Client.class);
		// The client is taken out of the unpinned list if present and put at the front of the
		// pinned list, so the most recently pinned shows first. The incoming object replaces the
		// stored one.
		for (int i = 0; i < normalList.size(); i++) {
			Client mClient = normalList.get(i);
			if (mClient.customerId.equals(client.customerId)) {
				normalList.remove(i);
				break;
			}
		}
		client.topFlag = true;
		topList.add(0, client);
		dataList.clear();
		Collections.sort(DataPrase.praseList(normalList), new PinyinComparator());
		dataList.addAll(normalList);
		dataList.addAll(0, topList);
		mAdapter.notifyDataSetChanged();
		// 通知列表索引滑动条 更新
		sideBar.setDataList(dataList);
	}

	/**
	 * 取消置顶联系人
	 * 
	 * @param moduleContext
	 */
	public void deTopClient(UZModuleContext moduleContext) {
		String data = moduleContext.optString("data"); // 获取数据
		Client client = HtGson.fromJson(data, Client.class);
		// The reverse of topClient: the client leaves the pinned list, is appended to the unpinned
		// list and then placed by the sort below.
		for (int i = 0; i < topList.size(); i++) {
			Client mClient = topList.get(i);
			if (mClient.customerId.equals(client.customerId)) {
				topList.remove(i);
				break;
			}
		}
		client.topFlag = false;
		normalList.add(client);
		dataList.clear();
		Collections.sort(DataPrase.praseList(normalList), new PinyinComparator());
		dataList.addAll(normalList);
		dataList.addAll(0, topList);
		mAdapter.notifyDataSetChanged();
		// 通知列表索引滑动条 更新
		sideBar.setDataList(dataList);
	}

	/**
	 * 通知更新
	 * 
	 * @param moduleContext
	 */
	public void dataNotify(UZModuleContext moduleContext) {
		// All three lists are emptied first, so this reloads rather than merges.
		dataList.clear();
		normalList.clear();
		topList.clear();
		// 初次更新
		upDateList(moduleContext.optString("data"));
		// This runs after upDateList, so the pinned rows it inserts at index 0 land ahead of the
		// sorted unpinned rows already in dataList.
		upTopList(moduleContext.optString("top"));
		mAdapter.notifyDataSetChanged();
		// 通知列表索引滑动条 更新
		sideBar.setDataList(dataList);
	}

	/**
	 * 更新联系人列表
	 */
	private void upDateList(String data) {
		if (data == null || data.length() == 0) {
			return;
		}
		List<Client> mlist = HtGson.fromJson(data,
				new TypeToken<List<Client>>() {
				});
		if (mlist == null || mlist.size() == 0) {
			return;
		}
		Collections.sort(DataPrase.praseList(mlist), new PinyinComparator());
		// The same sorted objects go into both normalList and dataList.
		normalList.addAll(mlist);
		dataList.addAll(mlist);
	}

	private void upTopList(String data) {
		if (data == null || data.length() == 0) {
			return;
		}
		List<Client> mlist = HtGson.fromJson(data,
				new TypeToken<List<Client>>() {
				});
		if (mlist == null || mlist.size() == 0) {
			return;
		}
		// Pinned clients keep the order given and are flagged, so later updates and right actions
		// treat them as pinned.
		for (Client client : mlist) {
			client.topFlag = true;
			topList.add(client);
		}
		// Inserted at index 0 so they come before the rows upDateList already placed.
		dataList.addAll(0, topList);
	}

	class MClickListener implements OnListViewItemClickListener {
		@Override
		public void onUserClick(int position) {
			try {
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

		/**
		 * A right action reports code 2 for a pinned client and code 1 otherwise, so the caller
		 * can tell the two cases apart. Row taps use code 0 and send the dataList entry at that
		 * position.
		 */
		@Override
		public void onRightClick(Client client) {
			try {
				String json = HtGson.toJson(client);
				JSONObject mObj = new JSONObject();
				JSONObject mJson = new JSONObject(json);
				mObj.put("data", mJson);
				if (client.topFlag) {
					mObj.put("code", 2);
				} else {
					mObj.put("code", 1);
				}
				moduleContext.success(mObj, false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
