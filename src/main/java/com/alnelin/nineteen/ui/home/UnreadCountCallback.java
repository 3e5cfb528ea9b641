package com.alnelin.nineteen.ui.home;

import android.os.Message;

import com.alnelin.nineteen.callback.TripleStringCallback;

/**
 * Keeps a per-key count and coalesces bursts into a single delayed FIRST_PAGE message.
 */
class UnreadCountCallback implements TripleStringCallback
{
	final FollowFeedFragment fragment;

	UnreadCountCallback(FollowFeedFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onResult(String msg, String key, String count)
	{
		if (FollowFeedFragment.handler != null)
		{
			Message message = FollowFeedFragment.handler.obtainMessage();
			message.what = FollowFeedFragment.FIRST_PAGE;
			if (this.fragment.cache.containsKey(key))
			{
				// The cached array is updated in place; index 2 holds the count as a decimal
				// string.
				String[] str = (String[]) this.fragment.cache.get(key);
				int count2 = Integer.parseInt(str[2]);
				count2++;
				str[2] = String.valueOf(count2);
			} else
			{
				message.obj = new String[]
				{ msg, key, "1" };
				this.fragment.cache.put(key, (String[]) message.obj);
			}
			// Dropping pending messages first means only one fires, 3000 ms after the last result.
			FollowFeedFragment.handler.removeMessages(FollowFeedFragment.FIRST_PAGE);
			FollowFeedFragment.handler.sendEmptyMessageDelayed(FollowFeedFragment.FIRST_PAGE, 3000);
		}
	}
}
