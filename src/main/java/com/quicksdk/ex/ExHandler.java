/*
 * Installs a single process-wide handler for uncaught exceptions. getInstance keeps the Context
 * from the first non-null call in a static field, and init must then be called to register the
 * handler and save the previous one. On a crash the handler uploads a report through Connect and
 * logs the stack trace. It then passes the crash to the saved handler, or kills the process if
 * none was saved.
 */
package com.quicksdk.ex;

import android.content.Context;
import android.util.Log;

import com.quicksdk.constant.Constant;
import com.quicksdk.net.Connect;
import com.quicksdk.utility.LogUtils;

public class ExHandler implements Thread.UncaughtExceptionHandler
{
	private static final String TAG = Constant.channelKey+" ExHandler";
	
	private static volatile ExHandler instance = null;

	private static Context context = null;
	
	private ExHandler(){
		
	}
	// 提供了一个全局访问点
	public static ExHandler getInstance(Context context) {
		// 双重校验锁保证只有一个实例
		if (instance == null) {
			// 同步这段初始化代码
			synchronized (ExHandler.class) {
				// Here context is the parameter, which shadows the static field. A null argument
				// returns null only while no instance exists. Once one exists, later calls return
				// it and ignore their argument.
				if(context == null)
				{
					Log.e(TAG, "ExHandler getInstance context is null");
					return null;
				} 
				else if (instance == null)
				{
					instance = new ExHandler();
					ExHandler.context = context;
					LogUtils.log(TAG, "ExHandler getInstance mContext = " +  ExHandler.context);
				}
			}
		}
		return instance;
	}
	
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	
	/**
	 * 注册为默认的未捕获异常处理器，并保留原有的处理器。
	 */
	public void init()
	{
		if(context == null)
		{
			Log.e(TAG, "ExHandler init context is null");
		} 
		else 
		{
			// The previous default is saved before it is replaced, so the crash can still reach it
			// after the report is sent.
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		LogUtils.log(TAG, "ExHandler uncaughtException");
		
		if(context == null)
		{
			Log.e(TAG, "ExHandler uncaughtException context is null");
		} 
		else
		{
			// The upload runs before delegating, because the later steps end the process. uid and
			// userName are sent as empty strings, and roleName comes from ExCollector's static
			// field.
			Connect.getInstance().uploadExInfo(context, "", "", ExCollector.roleName, ex.toString(), ExUtils.getThrowableInfo(ex), "1", "0", "1", null);
			ExUtils.printThrowableInfo(ex);	
			
	        //如果系统提供了默认的异常处理器，则交给系统去结束我们的程序，否则就由我们自己结束自己 
	        if(defaultHandler != null)
	        {
	        	LogUtils.log(TAG, "ExHandler uncaughtException...if");
	        	defaultHandler.uncaughtException(thread, ex);
	        }
	        else
	        {
	        	LogUtils.log(TAG, "ExHandler uncaughtException...else");
	        	// With no earlier handler to end the process, it is killed directly so the app
	        	// does not keep running after the crash.
	        	android.os.Process.killProcess(android.os.Process.myPid());  
	        }
	        		 		
		}

	}
}
