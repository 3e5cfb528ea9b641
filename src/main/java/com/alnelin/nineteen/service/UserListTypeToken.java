package com.alnelin.nineteen.service;

import com.alnelin.nineteen.entity.UserInfo;

import java.util.List;

/**
 * 用户列表List的类型
 */
class UserListTypeToken extends com.a.a.c.a_2<List<UserInfo>> {

}
