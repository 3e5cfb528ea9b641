package com.alnelin.nineteen.receiver;

/**
 * 网络连接状态改变接口
 */
public interface NetChangeListener {
    /**
     * 网络连接状态改变
     * @param netState 网络状态
     */
    public void onNetChange(int netState);

}
