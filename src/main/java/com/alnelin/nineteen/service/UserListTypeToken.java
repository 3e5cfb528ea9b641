package com.alnelin.nineteen.service;

import com.google.gson.reflect.TypeToken;
import com.alnelin.nineteen.entity.UserInfo;

import java.util.List;

/**
 * 用户列表List的类型
 */
class UserListTypeToken extends TypeToken<List<UserInfo>> {

}
