/*
 * Starts a host and checks that exactly the one delegate class was called and that each of seven
 * module names gives the same instance on a second lookup.
 */
package com.ht.yjtong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ht.module.viewadbook.ViewADBookApplication;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theStartCallsTheDelegateOnceAndLoadsEachModuleByItsName() throws Exception {
		ModuleHost host = ModuleHost.start();

		// Comparing the whole list checks both that the delegate ran and that no other did.
		assertEquals(Arrays.asList(ViewADBookApplication.class.getName()), host.delegatesCalled);
		for (String name : new String[] { "HTClientListModule", "HTAssociatesListModule", "ViewADBookModule", "HTJGPush",
				"UIListContacts", "CalendarMemo", "aMapLocation" }) {
			assertSame(name, host.module(name), host.module(name));
		}
	}
}
