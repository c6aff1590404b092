/*
 * Drives module classes inside Robolectric through a shared host whose `start` must run first,
 * since it fills `registry`, `activity` and the thread baseline that every later step uses. Each
 * step method (`call`, `touch`, `location`, `push`) ends in `settle`, which waits for threads
 * above that baseline, drains the main looper and then resets the baseline. `call` appends every
 * callback to the shared `callbacks` list and returns only what arrived after its own start.
 * `view`, `views` and both `texts` read back from the decor view tree, keeping only views that are
 * shown, and `play` feeds a JSON script through these steps.
 */
package com.ht.yjtong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.providers.PhoneProvider;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The host example: plays APICloud's engine with the real module classes. It opens
 * EntranceActivity, registers the phone's providers, calls the delegates of module.json and
 * loads its modules by name, then plays a script of JS calls and of the user's and phone's part.
 * Run: mvn -q test -Dtest=ModuleHost -Dscript=examples/calendar.json
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModuleHost {

	/**
	 * Set only by start, so a host made with new (such as the JUnit instance running play) has
	 * null here, and module, call and the view readers fail on it.
	 */
	public EntranceActivity activity;
	/**
	 * Class names in module.json order, each added only after its onApplicationCreate returned
	 * without throwing.
	 */
	public final List<String> delegatesCalled = new ArrayList<String>();
	/** Every callback in order: {ret, err}. */
	public final List<JSONObject[]> callbacks = new ArrayList<JSONObject[]>();
	/**
	 * Modules made so far, keyed by JS name; insertion order is kept so play calls onClean in the
	 * order modules were first used.
	 */
	private final Map<String, UZModule> modules = new LinkedHashMap<String, UZModule>();
	/**
	 * Parsed module.json: a delegates array of class names and a modules array of objects with
	 * name and class.
	 */
	private JSONObject registry;
	/**
	 * Thread.activeCount baseline; settle waits while the count is above it, then resets it.
	 */
	private int threads;

	/**
	 * A module.json missing from the classpath makes in null, so readAllBytes throws
	 * NullPointerException; each delegate needs an accessible no-argument constructor, and any
	 * failure aborts start.
	 */
	public static ModuleHost start() throws Exception {
		ModuleHost host = new ModuleHost();
		try (InputStream in = ModuleHost.class.getResourceAsStream("/module.json")) {
			host.registry = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		// setup runs the activity through create and resume, so EntranceActivity has built its
		// UZWebView before any module asks for it.
		host.activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
		// Each setupContentProvider call makes its own PhoneProvider, so contacts and calendar get
		// separate in-memory databases.
		Robolectric.setupContentProvider(PhoneProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(PhoneProvider.class, "com.android.calendar");
		JSONArray delegates = host.registry.getJSONArray("delegates");
		for (int i = 0; i < delegates.length(); i++) {
			ApplicationDelegate delegate = (ApplicationDelegate) Class.forName(delegates.getString(i))
					.getDeclaredConstructor().newInstance();
			delegate.onApplicationCreate(host.activity.getApplicationContext(), new AppInfo());
			host.delegatesCalled.add(delegates.getString(i));
		}
		// Read last, so threads started by the activity or the delegates count as baseline rather
		// than as work of the first step.
		host.threads = Thread.activeCount();
		return host;
	}

	/** The module of that JS name, made on first use, one instance per window. */
	public UZModule module(String name) throws Exception {
		// Every entry with this name is built and the last one wins; a name not listed stores
		// nothing, so null is returned and the next lookup scans again.
		if (!modules.containsKey(name)) {
			JSONArray list = registry.getJSONArray("modules");
			for (int i = 0; i < list.length(); i++) {
				if (list.getJSONObject(i).getString("name").equals(name)) {
					// Each module class needs a public constructor taking UZWebView, and all
					// modules share the activity's one web view.
					modules.put(name, (UZModule) Class.forName(list.getJSONObject(i).getString("class"))
							.getConstructor(UZWebView.class).newInstance(activity.getWebView()));
				}
			}
		}
		return modules.get(name);
	}

	/** module.method(param, callback) as JS calls it; gives the last ret of this call, or null. */
	public JSONObject call(String moduleMethod, String param) throws Exception {
		// "Mod.run" gives module Mod and method jsmethod_run; a string without a dot makes name[1]
		// throw ArrayIndexOutOfBoundsException.
		final String[] name = moduleMethod.split("\\.");
		// Mark separating earlier callbacks; any callback appended after it, even a late one from
		// an earlier call's thread, counts as this call's result.
		int before = callbacks.size();
		UZModuleContext context = new UZModuleContext(new JSONObject(param), activity, new UZModuleContext.Callback() {
			@Override
			public void onResult(JSONObject ret, JSONObject err, boolean delete) {
				callbacks.add(new JSONObject[] { ret, err });
				System.out.println(name[0] + "." + name[1] + " -> ret " + ret + " err " + err);
			}
		});
		UZModule module = module(name[0]);
		// Only a public jsmethod_ method taking UZModuleContext is found; an exception thrown
		// inside it arrives wrapped in InvocationTargetException.
		module.getClass().getMethod("jsmethod_" + name[1], UZModuleContext.class).invoke(module, context);
		// Settles before reading, so results from worker threads or posted to the main looper are
		// in the list.
		settle();
		// ret of the newest callback can itself be null (error passes its own ret), so null does
		// not prove that no callback came.
		return callbacks.size() > before ? callbacks.get(callbacks.size() - 1)[0] : null;
	}

	/** Waits for the threads that a step started and for the work they post back. */
	public void settle() throws Exception {
		// Polls at most 200 times 10 ms, about two seconds; a thread that lives longer is left
		// running and becomes part of the new baseline.
		for (int i = 0; i < 200 && Thread.activeCount() > threads; i++) {
			Thread.sleep(10);
		}
		// Advances fake time one second and runs the main-looper tasks due by then, where work
		// posted back by those threads lands.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		threads = Thread.activeCount();
	}

	/** The n-th shown view with that id name. */
	public View view(String idName, int n) {
		// n is zero-based in views' order; an n past the end throws IndexOutOfBoundsException.
		return views(idName).get(n);
	}

	/** The shown views with that id name, in the window's order. */
	public List<View> views(String idName) {
		List<View> found = new ArrayList<View>();
		// Starts at the decor view, so views that modules add to the UZWebView container are found
		// along with the rest of the window.
		collect(activity.getWindow().getDecorView(), activity.getResources().getIdentifier(idName, "id",
				activity.getPackageName()), found);
		return found;
	}

	/** The texts of the shown text views with that id name. */
	public List<String> texts(String idName) {
		List<String> texts = new ArrayList<String>();
		for (View view : views(idName)) {
			// Casts every match, so an id naming a view that is not a TextView throws
			// ClassCastException.
			texts.add(((TextView) view).getText().toString());
		}
		return texts;
	}

	private static void collect(View view, int id, List<View> found) {
		// isShown needs this view and every ancestor to be visible; children of a hidden group are
		// still walked but never added.
		if (view.getId() == id && view.isShown()) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}

	/** A finger down on the view (at y, a fraction of its height), moved by dx, and up. */
	public void touch(View view, double y, int dx) throws Exception {
		touch(view, y, dx, 0);
	}

	/** A finger down on the view (at y, a fraction of its height), moved by dx and dy, and up. */
	public void touch(View view, double y, int dx, int dy) throws Exception {
		// Start point: the view's horizontal centre and y as a fraction of its height, in window
		// coordinates; a view at top 100 and 400 tall with y 0.5 gives 300.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x0 = at[0] + view.getWidth() / 2f;
		float y0 = (float) (at[1] + view.getHeight() * y);
		// One down time for all events ties them into a single gesture.
		long down = SystemClock.uptimeMillis();
		dispatch(down, MotionEvent.ACTION_DOWN, x0, y0);
		// Ten evenly spaced moves: dx 100 sends x offsets 10, 20 … 100; a tap (dx and dy 0) sends
		// no move at all.
		for (int i = 1; (dx != 0 || dy != 0) && i <= 10; i++) {
			dispatch(down, MotionEvent.ACTION_MOVE, x0 + dx * i / 10f, y0 + dy * i / 10f);
		}
		dispatch(down, MotionEvent.ACTION_UP, x0 + dx, y0 + dy);
		settle();
	}

	private void dispatch(long down, int action, float x, float y) {
		// Each event first advances fake time 20 ms and runs due work, so down to up spans 220 ms
		// for a swipe and 20 ms for a tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** A GPS fix, as the phone reports it. */
	public void location(double lat, double lng) throws Exception {
		// Stamped with the wall clock; the shadow LocationManager delivers the fix to listeners
		// registered for the GPS provider.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		settle();
	}

	/** JPush's custom-message broadcast. */
	public void push(String title, String message) throws Exception {
		// Delivered to receivers registered for the JPush action when settle idles the main
		// looper.
		activity.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_MESSAGE, message));
		settle();
	}

	public List<Notification> notifications() {
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	/** The texts shown in the window. */
	public List<String> texts() {
		// Unlike texts(idName), this skips empty texts and any view that is not a TextView, in
		// depth-first child order.
		List<String> texts = new ArrayList<String>();
		collectTexts(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	@Test
	public void play() throws Exception {
		// A missing script property makes Paths.get throw NullPointerException; each step is
		// matched by the first key found among call, tap/swipe, grant, contacts, location and
		// push, and a step with none of them is skipped.
		JSONArray script = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("script"))),
				StandardCharsets.UTF_8));
		// A separate host from start, since this JUnit instance keeps its own fields unset.
		ModuleHost host = start();
		for (int i = 0; i < script.length(); i++) {
			JSONObject step = script.getJSONObject(i);
			if (step.has("call")) {
				// A step without param sends an empty object, so the module's opt readers give
				// their defaults.
				host.call(step.getString("call"), step.has("param") ? step.getJSONObject("param").toString() : "{}");
			} else if (step.has("tap") || step.has("swipe")) {
				// Tap and swipe share one path: dx and dy default to 0, n to 0 (first match) and y
				// to 0.5 (vertical centre).
				String id = step.has("tap") ? step.getString("tap") : step.getString("swipe");
				host.touch(host.view(id, step.optInt("n")), step.optDouble("y", 0.5), step.optInt("dx"), step.optInt("dy"));
			} else if (step.has("grant")) {
				// Grants to the application; PhoneProvider checks READ_CONTACTS before any
				// contacts query.
				shadowOf(host.activity.getApplication()).grantPermissions(step.getString("grant"));
			} else if (step.has("contacts")) {
				JSONArray contacts = step.getJSONArray("contacts");
				for (int c = 0; c < contacts.length(); c++) {
					ContentValues values = new ContentValues();
					// Inserts straight into the data table's columns; the contacts authority
					// checks permission only on query, so this needs no grant.
					values.put("display_name", contacts.getJSONObject(c).getString("name"));
					values.put("data1", contacts.getJSONObject(c).getString("phone"));
					host.activity.getContentResolver().insert(Uri.parse("content://com.android.contacts/data"), values);
				}
			} else if (step.has("location")) {
				host.location(step.getJSONObject("location").getDouble("lat"), step.getJSONObject("location").getDouble("lng"));
			} else if (step.has("push")) {
				host.push(step.getJSONObject("push").getString("title"), step.getJSONObject("push").getString("message"));
			}
		}
		System.out.println("screen: " + host.texts());
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		for (Notification n : host.notifications()) {
			System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
					+ n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		View decor = host.activity.getWindow().getDecorView();
		// The class's NATIVE graphics mode makes draw render real pixels; target/screen.png is
		// overwritten on each run.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// onClean is protected, so it is reached by reflection on UZModule; invoke still
		// dispatches to a module's override.
		Method onClean = UZModule.class.getDeclaredMethod("onClean");
		onClean.setAccessible(true);
		for (UZModule module : host.modules.values()) {
			onClean.invoke(module);
		}
	}
}
