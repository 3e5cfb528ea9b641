package com.alnelin.nineteen.service;

import com.google.gson.reflect.TypeToken;
import com.alnelin.nineteen.entity.UserInfo;

import java.util.List;

class UserListTypeToken2 extends TypeToken<List<UserInfo>> {
    final FansListCallback owner;

    UserListTypeToken2(FansListCallback callback) {
        this.owner = callback;
    }
}
