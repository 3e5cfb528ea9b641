/*
 * Builds the parameter maps for user-account calls (messages, income, balance, favourites, photos,
 * videos, profile, fans, follows, password and bank details) and sends each through the inherited
 * request method. Each map's "do" entry names the server action. Calls that take an int method
 * pass it on, and the rest always use 0. Calls that take the UI-level callback wrap it in a
 * parsing callback from this package.
 */
package com.alnelin.nineteen.service;

import com.alnelin.nineteen.task.ResultCallback;

import java.util.HashMap;

public class UserInfoService extends BaseApi {

    //获取系统消息列表
    public void getSystemMessages(int method,int page, int count, ResultCallback callback) {

        HashMap<String, String> map = new HashMap();
        map.put("do", "myMsgList");
        map.put("type", "system");
        map.put("page", String.valueOf(page));
        map.put("num", String.valueOf(count));

        request(method, map, callback);
    }

    //获取个人收入记录
    public void getMoneyHistory(int type, int page, ResultCallback callback) {

        HashMap<String, String> map = new HashMap();

        map.put("do", "moneyHistory");
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page));
        // Page size is fixed at 30 records.
        map.put("num", "30");

        request(0, map, callback);

    }

    public void getMyCollectUserIds(int method, ResultCallback callback) {

        HashMap<String, String> map = new HashMap<>();
        map.put("do", "getMyCollectUserId");

        request(method, map, callback);
    }

    public void addCollect(int method, String userId, ResultCallback callback) {

        HashMap<String, String> map = new HashMap<>();

        map.put("do", "addCollect");
        map.put("room_user_id", userId);

        request(method, map, callback);

    }

    //获取用户的余额
    public void getMyMoney(com.alnelin.nineteen.callback.ResultCallback callback) {

        HashMap<String, String> map = new HashMap();

        map.put("do", "myMoney");

        // MoneyCallback turns the reply into an IncomeModel before the caller's callback sees it.
        request(0, map, new MoneyCallback(this, callback));

    }


    public void getUserPhotos(String userId, int type, int page, ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("do", "userPhotos");
        // Photos are requested 15 per page, while videos below use 12.
        params.put("num", "15");
        params.put("user_id", userId);
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));

        request(0, params, callback);

    }

    public void getUserVideos(String userId, int page, ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("do", "userVideos");
        params.put("page", String.valueOf(page));
        params.put("num", "12");
        params.put("user_id", userId);
        request(0, params, callback);

    }

    public void getUserInfo(String currentUserId, ResultCallback resultCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("do", "userInfo");
        params.put("user_id", currentUserId);
        request(0, params, resultCallback);

    }


    public void updateUserInfo(String nickname, String head, int sex,com.alnelin.nineteen.callback.ResultCallback callback) {
        HashMap<String, String> map = new HashMap();

        map.put("do", "updateUserInfo");
        map.put("head", head);
        map.put("nickname", nickname);
        map.put("sex", String.valueOf(sex));

        // The head value is handed to UpdateUserInfoCallback, so on success the callback's Result
        // data is that head string.
        request(0, map, new UpdateUserInfoCallback(this,head,callback));
    }


    public void getFansList(String page, String userId,com.alnelin.nineteen.callback.ResultCallback callback) {

        HashMap<String, String> map = new HashMap();
        map.put("do", "myFansList");
        map.put("page", page);
        map.put("user_id", userId);
        map.put("num", "30");

        // onStart runs before the request is queued, and only when a callback is given;
        // FansListCallback also copes with a null callback.
        if(callback!=null){
            callback.onStart();
        }

        request(0, map,  new FansListCallback(this, callback));
    }

    public void updatePassword(String account,String oldPwd, String newPwd, ResultCallback callback) {
        HashMap<String, String> map = new HashMap();

        map.put("do", "updatePwd");
        map.put("old_pwd", oldPwd);
        map.put("new_pwd", newPwd);
        map.put("account", account);

        request(0, map, callback);
    }

    public void updateBankAccount(String cardIdOld, String accountPwd, String cardIdNew, String userName,String bankName, String bankDetail, ResultCallback callback) {
        HashMap<String, String> map = new HashMap();

        map.put("do", "updateBankAccount");
        map.put("card_id_old", cardIdOld);
        // The account password is sent under the key solnotor_pwd.
        map.put("solnotor_pwd", accountPwd);
        map.put("card_id_new", cardIdNew);
        map.put("user_name", userName);
        map.put("bank_name", bankName );
        map.put("bank_detail", bankDetail);

        request(0, map, callback);
    }


    public void getMoneyToAccountList(int page, ResultCallback callback) {
        HashMap<String, String> map = new HashMap();

        map.put("do", "moneyToAccountList");
        map.put("page", String.valueOf(page));
        map.put("num", "30");

        request(0, map, callback);
    }

    public void delCollect(int method,String id, ResultCallback resultCallback) {
        HashMap<String, String> map = new HashMap();
        map.put("do", "delCollect");
        map.put("room_user_id", id);

        request(method, map, resultCallback);

    }

    public void getMoneyToAccount(com.alnelin.nineteen.callback.ResultCallback callback) {

        HashMap<String, String> map = new HashMap();
        map.put("do", "moneyToAccount");

        // MoneyToAccountCallback forwards every completed reply to onResult, leaving the code
        // check to the caller.
        request(0, map, new MoneyToAccountCallback(this, callback));
    }


    public void setVideoStatus(String videoId,ResultCallback callback){
        HashMap<String, String> map = new HashMap<>();
        map.put("do", "setVideoStatus");
        map.put("video_id",videoId);
        // Status is always sent as "0".
        map.put("status", "0");
        request(0,map,callback);
    }

    public void getFollowList(String page, String userId,com.alnelin.nineteen.callback.ResultCallback callback) {

        HashMap<String, String> map = new HashMap();
        map.put("do", "myFollowList");
        map.put("page",page);
        map.put("user_id", userId);
        map.put("num", "30");

        if(callback!=null){
            callback.onStart();
        }

        // The follow list reuses FansListCallback, so its reply must also carry a "userList"
        // array.
        request(0, map,  new FansListCallback(this, callback));
    }

    public void getMyMsgNum(int method, ResultCallback callback){
        HashMap<String, String> map = new HashMap();

        map.put("do", "myMsgNum");

        request(method, map, callback);
    }


}
