/*
 * Counts like taps per photo for FollowFeedFragment and debounces them. Each result increments or
 * creates the {user id, photo id, count} entry in the fragment's pendingLikes and restarts a 3000
 * ms timer on the static handler, so FollowFeedLikeHandler sends all counts once tapping pauses.
 * Nothing happens while the handler is null, before the first attach.
 */
package com.alnelin.nineteen.ui.home;

import android.os.Message;

import com.alnelin.nineteen.callback.TripleStringCallback;

/**
 * Keeps a tap count per photo and coalesces bursts into a single delayed LIKE_BATCH_WHAT message.
 */
class FollowFeedLikeCountListener implements TripleStringCallback
{
	final FollowFeedFragment fragment;

	FollowFeedLikeCountListener(FollowFeedFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onResult(String userId, String photoId, String count)
	{
		if (FollowFeedFragment.handler != null)
		{
			Message message = FollowFeedFragment.handler.obtainMessage();
			message.what = FollowFeedFragment.LIKE_BATCH_WHAT;
			if (this.fragment.pendingLikes.containsKey(photoId))
			{
				// The cached array is updated in place; index 2 holds the count as a decimal
				// string.
				String[] like = this.fragment.pendingLikes.get(photoId);
				int taps = Integer.parseInt(like[2]);
				taps++;
				like[2] = String.valueOf(taps);
			} else
			{
				// The first tap on a photo starts its entry at "1". For example, three taps within
				// 3 s leave {user, photo, "3"} and one delayed message.
				message.obj = new String[]
				{ userId, photoId, "1" };
				this.fragment.pendingLikes.put(photoId, (String[]) message.obj);
			}
			// Dropping pending messages first means only one fires, 3000 ms after the last result.
			FollowFeedFragment.handler.removeMessages(FollowFeedFragment.LIKE_BATCH_WHAT);
			FollowFeedFragment.handler.sendEmptyMessageDelayed(FollowFeedFragment.LIKE_BATCH_WHAT, 3000);
		}
	}
}
