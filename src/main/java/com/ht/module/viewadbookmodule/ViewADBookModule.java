/*
 * Exposes JavaScript-callable methods that show a sorted, lettered contact list inside the host
 * web window and report picks back through a stored callback context. jsmethod_startADBookView
 * must run first. It stores the context and builds the layout params, then a worker thread fills
 * dataList. Only after that worker finishes does initView create the list, side bar and adapter
 * over the shared dataList. Later calls for frame changes, select all, message mode, adding data
 * and confirming all act on that same dataList and view, and reloadData redraws it. The type value
 * picks the source: 1 and 3 use the passed persons, 2 the device contacts.
 */
package com.ht.module.viewadbookmodule;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ht.module.viewadbook.Content;
import com.ht.module.viewadbook.PinyinComparator;
import com.ht.module.util.SideBar;
import com.ht.module.viewadbook.UILoadingDialog;
import com.ht.module.viewadbook.adapter.MyAdapter;
import com.ht.module.viewadbook.util.JsonArrayUtil;
import com.ht.module.viewadbook.util.QuaryADBook;
import com.ht.module.viewadbook.util.SortList;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.annotation.UzJavascriptMethod;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ViewADBookModule extends UZModule implements AdapterView.OnItemClickListener {
    /**
     * Context of the last startADBookView call. Item-click results are sent to it, and startHand
     * reads the type from it again.
     */
    public static UZModuleContext moduleContext;//js回调方法
    /**
     * Static together with listView so the static reloadData can redraw. Both are set only by
     * initView.
     */
    public static MyAdapter adapter;

    /**
     * Loading dialog shown while startHand's worker runs. The callback dismisses it and sets it to
     * null, so the next load creates a new one.
     */
    private UILoadingDialog progDlg;
    private static ListView listView;
    /**
     * Position and size of the inserted view. insertView and changeFrame rebuild it, and the view
     * is reinserted with it.
     */
    private RelativeLayout.LayoutParams rlp;
    private SideBar sideBar;
    private View view;

    /**
     * Last parsed persons array. startHand and getListData read it, and addDataInfo replaces it.
     */
    private JsonArray jsonArray;
    private List<Content> dataList = new ArrayList<Content>();//用来装填ListView数据

    /**
     * Values 1 and 3 load the passed persons and 2 the device contacts. onItemClick only
     * distinguishes 1 from every other value.
     */
    public static int showType = 0;
    /**
     * Reset to 0 by each insertView. Only the value 1 changes click behaviour, and only in
     * showType 1.
     */
    public static int isSendingMessage = 0;//标识是否发短信
    /**
     * Ids to preselect in showType 3, parsed from ischeckPerson. It stays null when no ids were
     * ever passed.
     */
    private List<String> isCheckIds;

    public ViewADBookModule(UZWebView webView) {
        super(webView);
    }

    @SuppressLint("NewApi")
    @UzJavascriptMethod
    public void jsmethod_startADBookView(UZModuleContext moduleContext) {
        // Stored statically before the permission check because insertView and every later
        // callback read this field, not the parameter.
        ViewADBookModule.moduleContext = moduleContext;
        //判断授权
        if (ContextCompat.checkSelfPermission(ViewADBookModule.moduleContext.getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            //权限还没有授予，申请权限
            ActivityCompat.requestPermissions(getContext(), new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
        // requestPermissions does not wait for the user's answer, so loading starts at once. In
        // showType 2 the worker checks the permission again and uses an empty list if it is still
        // not granted.
        insertView();
    }

    private void insertView() {
        // Drops any list shown by an earlier call and empties dataList, so repeated starts do not
        // duplicate entries.
        removeViewFromCurWindow(view);
        dataList.clear();
        isSendingMessage = 0;

        showType = moduleContext.optInt("type");

        // ischeckPerson is read only for showType 3. JsonArrayUtil turns its text into the id list
        // that startHand compares against.
        if (showType == 3) {
            String jsonString = moduleContext.optString("ischeckPerson");
            if (jsonString != null && jsonString.length() > 0) {
                isCheckIds = JsonArrayUtil.getDataList(jsonString);
            }
        }

        try {
            int x = moduleContext.optInt("x");
            int y = moduleContext.optInt("y");
            int w = moduleContext.optInt("w");
            int h = moduleContext.optInt("h");
            // A width or height of 0 means fill the parent.
            if (w == 0) {
                w = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (h == 0) {
                h = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            String persons = moduleContext.optString("persons");

            rlp = new RelativeLayout.LayoutParams(w, h);
            rlp.leftMargin = x;
            rlp.topMargin = y;
            // A null result here is handled below the same way as an empty array.
            jsonArray = new Gson().fromJson(persons, JsonArray.class);

            if (showType == 1 || showType == 3) {
                // With no persons, types 1 and 3 show the no-data layout and never start loading,
                // so initView does not run and listView and adapter stay as before.
                if (jsonArray == null || jsonArray.size() <= 0) {
                    int viewLayout = UZResourcesIDFinder.getResLayoutID("mo_view_show_nodata");
                    view = LayoutInflater.from(getContext()).inflate(viewLayout, null);
                    insertViewToCurWindow(view, rlp);
                    return;
                }

                if (progDlg == null) {
                    progDlg = new UILoadingDialog(getContext(), "正在加载,请稍后");
                }
                progDlg.show();
                startHand();
            } else if (showType == 2) {
                if (progDlg == null) {
                    progDlg = new UILoadingDialog(getContext(), "正在加载,请稍后");
                }
                progDlg.show();
                startHand();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UzJavascriptMethod
    public void jsmethod_addDataInfo(UZModuleContext moduleContext) {
        // The new array replaces jsonArray, but its entries are appended to the existing dataList
        // rather than replacing it.
        String persons = moduleContext.optString("persons");
        jsonArray = new Gson().fromJson(persons, JsonArray.class);

        sortList();
    }

    /**
     * Converts every entry of jsonArray, resorts the whole dataList with PinyinComparator and
     * redraws.
     */
    private void sortList() {

        // Each entry needs id, name and phone; a missing key makes get return null and the loop
        // throws.
        for (int i = 0; i < jsonArray.size(); i++) {
            Content cp = SortList.getContent(jsonArray.get(i).getAsJsonObject().get("id").getAsString(), jsonArray.get(i).getAsJsonObject().get("name").getAsString(), jsonArray.get(i).getAsJsonObject().get("phone").getAsString(), false);
            dataList.add(cp);
        }
        //排序
        Collections.sort(dataList, new PinyinComparator());

        // reloadData needs listView and adapter from initView, so this only works after a list has
        // been shown.
        reloadData();
    }

    @UzJavascriptMethod
    public void jsmethod_changeFrame(UZModuleContext moduleContext) {
        //修改ListView大小
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        int w = moduleContext.optInt("w");
        int h = moduleContext.optInt("h");
        if (w == 0) {
            w = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (h == 0) {
            h = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // A new params object is built and the same view is removed and reinserted, so the frame
        // changes without rebuilding the list.
        rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.leftMargin = x;
        rlp.topMargin = y;

        removeViewFromCurWindow(view);
        insertViewToCurWindow(view, rlp);
    }
    //全选
    @UzJavascriptMethod
    public void jsmethod_selectAll(UZModuleContext moduleContext) {
        int type = moduleContext.optInt("type");//1:全选,0:取消全选
        // The flags change only when a list exists; reloadData then rebinds the adapter.
        if (listView != null && adapter != null) {
            if (type == 1) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isSelect = true;
                }
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isSelect = false;
                }
            }
        }
        reloadData();
    }

    //发送短信(1:打开短信发送，0,3:关闭短信发送)
    @UzJavascriptMethod
    public void jsmethod_sendMessage(UZModuleContext moduleContext) {
        isSendingMessage = 0;
        // Any value other than 1 leaves taps in showType 1 returning the tapped person instead of
        // toggling it.
        isSendingMessage = moduleContext.optInt("type");
        reloadData();
    }

    //确认添加回调
    @UzJavascriptMethod
    public void jsmethod_addPersons(UZModuleContext moduleContext) {
        // Only entries that are selected and not already marked added are returned, keyed as
        // crm_customer_id, name and phone. The array is stored under data as a JSON string, not as
        // a nested array.
        JsonArray returnArr = new JsonArray();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelect) {
                if (!dataList.get(i).isAdded()) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("crm_customer_id", dataList.get(i).getId());
                    jsonObject.addProperty("name", dataList.get(i).getName());
                    jsonObject.addProperty("phone", dataList.get(i).getPersonNumber());
                    returnArr.add(jsonObject);
                }
            }
        }

        try {
            JSONObject ret = new JSONObject();
            ret.put("data", returnArr.toString());
            ret.put("success", "1");

            moduleContext.success(ret, false);
        } catch (Exception e) {
        }

    }

    /**
     * Builds a fresh view, list, side bar and adapter on each call, all over the same dataList
     * instance. Later edits to dataList therefore show after notifyDataSetChanged.
     */
    @SuppressLint("InflateParams")
    private void initView() {
        int listViewID = UZResourcesIDFinder.getResIdID("fListView");
        int viewLayout = UZResourcesIDFinder.getResLayoutID("mo_view_show");

        view = LayoutInflater.from(getContext()).inflate(viewLayout, null);
        listView = (ListView) view.findViewById(listViewID);
        listView.setOnItemClickListener(this);

        //设置右侧滑动栏
        int sideBarID = UZResourcesIDFinder.getResIdID("fShowSideBar");
        sideBar = (SideBar) view.findViewById(sideBarID);
        sideBar.setListView(listView);
        sideBar.setDataList(dataList);

        adapter = new MyAdapter(dataList, moduleContext.getContext());
        listView.setAdapter(adapter);
    }

    /**
     * Sets the adapter again before notifying. listView must already exist from initView,
     * otherwise this throws.
     */
    public static void reloadData() {
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Nothing is released here, so the static fields keep the last list and context.
     */
    @Override
    protected void onClean() {

    }

    /**
     * Fills dataList on a worker thread, then builds and inserts the view on the main thread. The
     * progress dialog must already be showing, because the callback dismisses it.
     */
    public void startHand() {
        final int type = moduleContext.optInt("type");
        // The handler is bound to the main looper so callBack can create and insert views after
        // the worker finishes.
        final Handler handler = new Handler(getContext().getMainLooper());
        final Runnable callBack = new Runnable() {
            @SuppressLint("ShowToast")
            @Override
            public void run() {
                try {
                    // An empty list is taken as missing contacts permission, even in types 1 and 3
                    // where the list comes from persons.
                    if (dataList.size() == 0) {
                        Toast.makeText(getContext(), "请打开联系人权限", Toast.LENGTH_LONG).show();
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        // In showType 3, each entry whose id appears in isCheckIds starts
                        // selected; the inner loop stops at the first match.
                        if (showType == 3 && isCheckIds != null && isCheckIds.size() > 0) {
                            for (int j = 0; j < isCheckIds.size(); j++) {
                                if (isCheckIds.get(j).equals(dataList.get(i).getId())) {
                                    dataList.get(i).isSelect = true;
                                    break;
                                }
                            }
                        }
                    }

                    // initView runs only now, after dataList is filled and sorted, and the view is
                    // inserted with the params that insertView built.
                    initView();
                    insertViewToCurWindow(view, rlp);

                    if (progDlg != null) {
                        progDlg.dismiss();
                        progDlg = null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Uses the type read again from moduleContext, which matches the showType that
                // insertView set.
                if (type == 1 || type == 3) {
                    try {
                        getListData(false);
                        //排序
                        Collections.sort(dataList, new PinyinComparator());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    //未授权时不读通讯录: 列表为空, 提示打开联系人权限
                    List<Content> phonelist = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                            ? QuaryADBook.findAdbook(getContext()) : new ArrayList<Content>();
                    for (int i = 0; i < phonelist.size(); i++) {
                        String contactNumber = phonelist.get(i).getPersonNumber();
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int j = 0; j < jsonArray.size(); j++) {
                                if (jsonArray.get(j).getAsJsonObject().has("phone")) {
                                    String jsonPhone = jsonArray.get(j).getAsJsonObject().get("phone").getAsString();
                                    // A contact counts as already added when both numbers are
                                    // non-empty and either one contains the other. For example,
                                    // contact 8612345 with persons phone 12345 matches.
                                    if (contactNumber != null && jsonPhone != null & contactNumber.length() > 0 && jsonPhone.length() > 0 && ((contactNumber.indexOf(jsonPhone) != -1 || jsonPhone.indexOf(contactNumber) != -1))) {
                                        // The entry is replaced by a three-argument Content
                                        // flagged as added. A later match for the same contact
                                        // replaces it again with the same flag.
                                        phonelist.set(i, new Content(phonelist.get(i).getName(), phonelist.get(i).getPersonNumber(), true));
                                    }
                                }
                            }
                        }
                    }

                    for (int i = 0; i < phonelist.size(); i++) {

                        // Device contacts carry no id, so null is passed; getContent assigns the
                        // section letter and keeps the added flag.
                        Content cp = SortList.getContent(null, phonelist.get(i).getName(), phonelist.get(i).getPersonNumber(), phonelist.get(i).isAdded());
                        dataList.add(cp);
                    }
                    //排序
                    Collections.sort(dataList, new PinyinComparator());
                }
                handler.post(callBack);
            }
        };
        thread.start();
    }

    /**
     * Same conversion as sortList, but without the sort and redraw, which startHand's worker does
     * itself.
     */
    private void getListData(boolean ischoice) {
        for (int i = 0; i < jsonArray.size(); i++) {
            Content cp = SortList.getContent(jsonArray.get(i).getAsJsonObject().get("id").getAsString(), jsonArray.get(i).getAsJsonObject().get("name").getAsString(), jsonArray.get(i).getAsJsonObject().get("phone").getAsString(), false);
            dataList.add(cp);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        // In showType 1 outside message mode, a tap sends that single person with type 2 to the
        // callback. In message mode, and in every other showType, a tap toggles the entry's
        // selection.
        if (showType == 1) {
            if (isSendingMessage == 1) {
                if (dataList.get(position).isSelect) {
                    dataList.get(position).isSelect = false;
                } else {
                    dataList.get(position).isSelect = true;
                }
                adapter.notifyDataSetChanged();
            } else {
                try {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("crm_customer_id", dataList.get(position).getId());
                    jsonObject.addProperty("name", dataList.get(position).getName());
                    jsonObject.addProperty("phone", dataList.get(position).getPersonNumber());
                    jsonObject.addProperty("type", "2");

                    JSONObject ret = new JSONObject();
                    ret.put("data", jsonObject);
                    ret.put("success", "1");

                    moduleContext.success(ret, false);
                } catch (Exception e) {
                }
            }
        } else {
            if (dataList.get(position).isSelect) {
                dataList.get(position).isSelect = false;
            } else {
                dataList.get(position).isSelect = true;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
