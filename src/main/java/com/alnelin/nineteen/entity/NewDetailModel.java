/*
 * Pairs one PhotoList item with a list of CommentModel entries; the getters hand back the stored
 * references, so editing the returned list changes this object's own list.
 */
package com.alnelin.nineteen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 新人详情
 */

public class NewDetailModel implements Serializable {

    private PhotoList photo;

    private List<CommentModel>  commentList;

    public List<CommentModel> getCommentList() {
        return commentList;
    }

    public PhotoList getPhoto() {
        return photo;
    }

    public void setCommentList(List<CommentModel> commentList) {
        this.commentList = commentList;
    }

    public void setPhoto(PhotoList photo) {
        this.photo = photo;
    }
}
