/*
 * Captures the generic type List<UserInfo> in a subclass, so Gson can read the element type
 * despite erasure.
 */
package com.alnelin.nineteen.service;

import com.google.gson.reflect.TypeToken;
import com.alnelin.nineteen.entity.UserInfo;

import java.util.List;

class FansListTypeToken extends TypeToken<List<UserInfo>> {
    final FansListCallback owner;

    FansListTypeToken(FansListCallback callback) {
        this.owner = callback;
    }
}
