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

    public int compareAreas(android.hardware.Camera.Size size, android.hardware.Camera.Size size1)
    {
        int i = size.height * size.width;
        int j = size1.height * size1.width;
        if(j < i)
            return -1;
        return j <= i ? 0 : 1;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareAreas((android.hardware.Camera.Size)obj, (android.hardware.Camera.Size)obj1);
    }
}
