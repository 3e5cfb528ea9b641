package com.alnelin.nineteen.callback;

public interface DetailSubmitCallback {
	public void onSubmit(MessageCallback callback, String customId, String detail, String price, String filePath);
}
