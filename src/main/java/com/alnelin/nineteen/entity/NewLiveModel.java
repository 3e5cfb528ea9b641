/*
 * Bundles an int offset with a list of AdsModel entries and a list of PhotoList items. Both lists
 * are stored and returned by reference, and offset reads 0 until setOffset is called.
 */
package com.alnelin.nineteen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 新人列表界面
 */

public class NewLiveModel implements Serializable {

    private int offset;

    private List<AdsModel> adList;

    private List<PhotoList> photoList;

    public List<AdsModel> getAdList() {
        return adList;
    }

    public int getOffset() {
        return offset;
    }

    public List<PhotoList> getPhotoList() {
        return photoList;
    }

    public void setAdList(List<AdsModel> adList) {
        this.adList = adList;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPhotoList(List<PhotoList> photoList) {
        this.photoList = photoList;
    }
}
