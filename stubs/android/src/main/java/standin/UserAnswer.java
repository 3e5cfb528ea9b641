// Stand-in support (no SDK's class): how the sign-in and share SDK stand-ins answer the app's listener.
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * There is no other app to hand a sign-in or share over to: the answer comes on the main looper, and
 * is a cancel when a test asked for one with cancelNext(sdk).
 */
public final class UserAnswer {

	public interface Listener {
		void answer(boolean cancelled);
	}

	private static final Set<Class<?>> cancelNext = new HashSet<Class<?>>();

	private UserAnswer() {
	}

	/** For tests: the user cancels the next request made through this SDK. */
	public static synchronized void cancelNext(Class<?> sdk) {
		cancelNext.add(sdk);
	}

	public static void post(Class<?> sdk, final Listener listener) {
		final boolean cancelled;
		synchronized (UserAnswer.class) {
			cancelled = cancelNext.remove(sdk);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.answer(cancelled);
			}
		});
	}
}
