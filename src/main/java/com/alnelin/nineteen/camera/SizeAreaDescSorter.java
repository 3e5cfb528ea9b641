/*
 * Comparator that orders camera sizes by pixel area, largest first, for CameraUtils' preview-size
 * chooser; equal areas compare as 0, so the stable sort keeps their order.
 */
package com.alnelin.nineteen.camera;

import java.util.Comparator;

/**
 * 基于面积逆序的排序比较器
 */
class SizeAreaDescSorter
    implements Comparator
{

    SizeAreaDescSorter()
    {
    }

    public int compareAreas(android.hardware.Camera.Size size, android.hardware.Camera.Size otherSize)
    {
        int area = size.height * size.width;
        int otherArea = otherSize.height * otherSize.width;
        // A larger area returns -1 so it sorts first, e.g. 1920x1080 = 2073600 comes before
        // 640x480 = 307200.
        if(otherArea < area)
            return -1;
        return otherArea <= area ? 0 : 1;
    }

    @Override
    public int compare(Object size, Object otherSize)
    {
        return compareAreas((android.hardware.Camera.Size)size, (android.hardware.Camera.Size)otherSize);
    }
}
