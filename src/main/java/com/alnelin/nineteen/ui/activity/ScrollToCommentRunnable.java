/*
 * Runs after a comment is posted. It scrolls position 1, where the new comment is inserted, to the
 * top of the list and drops the draft cached under the replied-to comment id.
 */
package com.alnelin.nineteen.ui.activity;

class ScrollToCommentRunnable implements Runnable {
    final SubmitCommentCallback parent;
    private final int replyCommentId;

    ScrollToCommentRunnable(SubmitCommentCallback submitCommentCallback, int replyCommentId) {
        this.parent = submitCommentCallback;
        this.replyCommentId = replyCommentId;
    }

    @Override
    public void run() {
        parent.owner.listView.smoothScrollToPositionFromTop(1, 0);
        parent.owner.indexCache.remove(Integer.valueOf(replyCommentId));
    }
}
