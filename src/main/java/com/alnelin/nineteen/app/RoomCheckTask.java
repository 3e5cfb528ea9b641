package com.alnelin.nineteen.app;

import android.content.Context;

import com.alnelin.nineteen.task.BackgroundTask;

class RoomCheckTask implements BackgroundTask {

	final NineteenApplication application;
	
	RoomCheckTask(NineteenApplication application) {
		this.application = application;
	}
	
	@Override
	public void onPreExecute() {
		
	}

	@Override
	public void onPostExecute(Object result) {
		boolean isMainProcess = (Boolean) result;
		if (!isMainProcess) {
			application.notMainProcess = true;
		}
	}

	@Override
	public void onError(Exception ex) {
		
	}

	@Override
	public Object doInBackground(Object... params) {
		Context context = (Context) params[0];
		return application.isMainProcess(context);
	}

}
