/*
 * Captures the generic type List<CommentModel> for Gson. The outer callback reference is only
 * stored.
 */
package com.alnelin.nineteen.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.alnelin.nineteen.entity.CommentModel;

import java.util.List;

class CommentListTypeToken extends
        TypeToken<List<CommentModel>> {
    final CommentListCallback outer;

    CommentListTypeToken(CommentListCallback outer) {
        this.outer = outer;
    }
}
