/*
 * Loads the profile header for MineFragment. The JSON is parsed into a User and cached through
 * UserStore when it is the logged-in user's own profile. On code 0 the User is stored on the
 * fragment and bound to the header view.
 */
package com.alnelin.nineteen.ui.home;

import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.entity.User;
import com.alnelin.nineteen.task.ResultCallback;
import com.alnelin.nineteen.util.JsonUtils;
import com.alnelin.nineteen.util.PrefsUtils;
import com.alnelin.nineteen.util.UserStore;

class UserInfoCallback implements ResultCallback {
    final MineFragment fragment;

    UserInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int requestId, Exception e) {
        // An error only ends the pull-refresh animation, and the header keeps its old data.
        this.fragment.mineView.getRefreshListView().onRefreshComplete();
    }

    @Override
    public Object onHandleJSON(int requestId, String json) {
        // A null or empty body yields null, with no parse and no cache write.
        if (json == null || json.equals("")) {
            return null;
        }
        User user = JsonUtils.fromJson(json, User.class);
        String loginId = PrefsUtils.getString(this.fragment.getActivity(), PrefsUtils.KEY_USER_ID);
        // Only cache the profile when it belongs to the logged-in user
        if (this.fragment.userId != null && loginId != null && this.fragment.userId.equals(loginId)) {
            UserStore.saveUserInfo(this.fragment.getActivity(), user);
        }
        return user;
    }

    @Override
    public void onPostExecute(int requestId, Result result) {
        // The refresh ends before the code is checked, so a failed code also stops the spinner.
        this.fragment.mineView.getRefreshListView().onRefreshComplete();
        if (result.getCode() == 0) {
            this.fragment.user = (User) result.getData();
            this.fragment.bindHeader(this.fragment.user, this.fragment.mineView.getHeadView());
        }
    }
}
