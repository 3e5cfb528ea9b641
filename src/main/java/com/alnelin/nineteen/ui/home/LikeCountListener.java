package com.alnelin.nineteen.ui.home;

import android.os.Message;

import com.alnelin.nineteen.callback.TripleStringCallback;

/**
 * Batches like taps per photo. Each tap restarts a 3000 ms timer, so taps at 0 s and 2 s send one
 * message at 5 s.
 */
class LikeCountListener implements TripleStringCallback {

	final HomeFragment fragment;
	
	LikeCountListener(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onResult(String userId, String photoId, String likeCount) {

		if (HomeFragment.handler != null) {
			Message message = HomeFragment.handler.obtainMessage();
			message.what = HomeFragment.likeBatchWhat;

			// Count taps per key and post the update after three seconds of quiet
			if(fragment.pendingLikes.containsKey(photoId)) {
				String[] strs = fragment.pendingLikes.get(photoId);
				// strs[2] holds the tap count as a string.
				int count = Integer.parseInt(strs[2]);
				count++;
				strs[2] = String.valueOf(count);
			} else {
				String[] strs = new String[] { userId, photoId, "1" };
				message.obj = strs;
				fragment.pendingLikes.put(photoId, strs);
			}

			HomeFragment.handler.removeMessages(HomeFragment.likeBatchWhat);
			HomeFragment.handler.sendEmptyMessageDelayed(HomeFragment.likeBatchWhat, 3000);

		}

	}

}
