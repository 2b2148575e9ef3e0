/*
 * Base for Robolectric tests that talk to a StubServer. Before each test it starts a server and
 * passes its URL and user() to the app through system properties. After each test it runs the main
 * looper until the executors of four classes have no active thread and the looper is idle, and
 * only then stops the server.
 */
package com.dormevio.zhiyue.android;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.bitmap.loader.BitmapLoadTask;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityView;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

import stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server for each test and points the app at it, as the given user. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so tests never collide on a fixed one.
		server = new StubServer(0);
		System.setProperty("api.host", server.url());
		// The properties are JVM-wide, so a test that blanks app.user itself is set back to user()
		// here before the next test.
		System.setProperty("app.user", user());
	}

	/** Lets the test's background calls come back first, so that none answers in the next test. */
	@After
	public void stopServer() throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return idle(ZhiyueModel.class) && idle(ActionRequestTask.class) && idle(ArticleActivityView.class)
						&& idle(BitmapLoadTask.class) && shadowOf(Looper.getMainLooper()).isIdle();
			}
		});
		server.stop();
	}

	/**
	 * Reads a static field named executor by reflection; the class must declare it as a static
	 * ThreadPoolExecutor, or this throws and fails the test's teardown.
	 */
	static boolean idle(Class<?> owner) throws Exception {
		Field executor = owner.getDeclaredField("executor");
		executor.setAccessible(true);
		return ((ThreadPoolExecutor) executor.get(null)).getActiveCount() == 0;
	}

	/** The user the app runs as; blank is anonymous. */
	protected String user() {
		return "u1";
	}

	/** Runs the main looper until the condition holds, as background calls come back. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 10 ms for up to 10 s, idling the main looper each round so that results
		// already posted run before the condition is checked; past the deadline the assertion
		// fails the test.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}
}
