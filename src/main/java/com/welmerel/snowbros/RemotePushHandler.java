/*
 * Handles push-service events: binding stores the device id as the helper's remote push token, and
 * common and custom messages become system notifications only while the game activity is not in
 * the foreground. Platforms before Honeycomb use the old Notification constructor, and newer ones
 * use Notification.Builder. The static notificationIndex is the notification id: the Builder path
 * advances it and wraps it at 5, so up to five notifications coexist, while the old path leaves it
 * unchanged and replaces the notification with that id. Custom payloads are UTF-8 JSON whose
 * loc-key and loc-args are resolved against the app's string resources.
 */
package com.welmerel.snowbros;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.zallarix.pushservice.sdk.NotificationSettings;
import com.zallarix.pushservice.sdk.PushEventHandler;
import com.zallarix.pushservice.sdk.shared.data.BoundApplicationInfo;
import com.zallarix.pushservice.sdk.shared.data.PushMessage;

import java.io.UnsupportedEncodingException;

import org.evtevel.lib.Cocos2dxActivity;
import org.evtevel.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理推送服务器推送来的远程通知消息，
 * 并在应用不在前台时弹出通知。
 */
public class RemotePushHandler extends PushEventHandler {
	
    // 总是从0开始，如果想替换掉原来的通知（不保留多个通知），把它设为0就行了
	public static int notificationIndex = 0;
	
	/**
	 * The bound device id is kept in the helper's static remotePushToken.
	 */
	@Override
	public void onBindSuccessEvent(BoundApplicationInfo boundInfo, Context context) 
	{
		Log.w("RemotePushHandler", "Bound: " + boundInfo.deviceId);
		Cocos2dxHelper.remotePushToken = boundInfo.deviceId;
	}
	
	@Override
	public NotificationSettings onReceiveCommonMessageEvent(PushMessage msg, Context context) 
	{
		NotificationSettings setting = new NotificationSettings(); // 响应设置
		setting.digested = true; // 已经处理了消息传递
		
		// A null message returns the settings without showing anything.
		if (msg != null)
		{
			String title = msg.commonContentMessage.notificationTitle;
			String body = msg.commonContentMessage.notificationText;
			boolean silent = msg.commonContentMessage.silent;
			
			if (title == null || title.length() == 0)
				title = context.getString(R.string.app_name); // 默认Title就是应用名字
			
			Log.d("RemotePushHandler", "msg:"+body+"foreground:"+Cocos2dxActivity.sIsForeground);
			
	    	NotificationManager notificationManager = 
	    			(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    	// When the activity is in the foreground no notification is posted, but the message is
	    	// still marked digested.
	    	if (Cocos2dxActivity.sIsForeground == false) 
	    	{
	    		// Notification.Builder is unavailable before Honeycomb, so the older constructor
	    		// with setLatestEventInfo is used.
	    		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
	    		{
			    	Notification notification = new Notification(R.drawable.icon, body, System.currentTimeMillis());
			    	
			    	// Tapping reopens the game activity; FLAG_ACTIVITY_NEW_TASK is required
			    	// because the context passed in need not be an activity.
			    	Intent notificationIntent = new Intent(); 
			    	notificationIntent.setClassName(context, "com.welmerel.snowbros.GameActivity");
			    	notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			    	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
			    	                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); 
			    	
			    	notification.flags |= Notification.FLAG_AUTO_CANCEL;
			    	
			    	PendingIntent messageIntent = PendingIntent.getActivity(context, 0, 
			    			notificationIntent, 0);
			    	
			    	notification.setLatestEventInfo(context, title, body, messageIntent);
			    	
			    	// Silent messages only vibrate; other messages play the default sound.
			    	if(silent)
			    	    notification.defaults = Notification.DEFAULT_VIBRATE;
			    	else
			    		notification.defaults = Notification.DEFAULT_SOUND;
			    	
			    	// This path never advances notificationIndex, so each new notification
			    	// replaces the one with the current id.
			    	notificationManager.notify(notificationIndex, notification);
	    		}
	    		else{
	    			Notification.Builder builder = new Notification.Builder(context);
					{
						builder.setSmallIcon(R.drawable.icon);
						builder.setWhen(System.currentTimeMillis());
						builder.setTicker(body);
						Intent notificationIntent = new Intent(); 
						notificationIntent.setClassName(context, "com.welmerel.snowbros.GameActivity");
						notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); 
						builder.setAutoCancel(true);
						PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0); 
						builder.setContentTitle(title);
						builder.setContentText(body);
						builder.setContentIntent(contentIntent);
						if(silent)
							builder.setDefaults(Notification.DEFAULT_VIBRATE);
						else
							builder.setDefaults(Notification.DEFAULT_SOUND);
						// getNotification builds the Notification from the builder's settings.
						notificationManager.notify(notificationIndex, builder.getNotification());
						notificationIndex = notificationIndex + 1;
					}
					// Ids cycle through 0 to 4, e.g. the sixth notification reuses id 0 and
					// replaces the first.
					if (notificationIndex >= 5)
						notificationIndex = 0;
	    		}
	    	}
		}
		
		return setting;
	}
	
	@Override
	public void onReceiveCustomMessageEvent(PushMessage msg, Context context)
	{
		NotificationSettings setting = new NotificationSettings(); 
		setting.digested = true;
		
		if (msg != null)
		{
			String title = context.getString(R.string.app_name); // 默认Title就是应用名字
			String body = "";
			
			try{
				// Payload bytes are decoded as UTF-8; if decoding throws, the body stays empty.
				body = new String(msg.payload,"UTF-8");
			} 
			catch (UnsupportedEncodingException e) { e.printStackTrace(); }
			
			try{
				// Expects a string loc-key and an array loc-args; if parsing fails or either is
				// missing, the raw payload text remains the body.
				JSONObject msgJson = new JSONObject(body);
				String key = msgJson.getString("loc-key");
				JSONArray args = msgJson.getJSONArray("loc-args");
				String[] argsStr = new String[args.length()];
				for (int i=0; i< args.length(); i++){
					// The String array is passed as the format varargs, e.g. args ["5","gold"]
					// fill %1$s and %2$s with 5 and gold.
					argsStr[i] = args.get(i).toString();
				}
				
				// Resolves the key as a string resource name in this package; 0 means no such
				// resource, so the body stays as the JSON text.
				int resId = context.getResources().getIdentifier(key, "string", context.getPackageName());
				if(resId != 0)
					body = context.getString(resId, argsStr);
				else
					Log.d("RemotePushHandler", "Can not find the value of key:"+key+" in string.xml");
				
			}catch(JSONException e){e.printStackTrace();}
			
			Log.d("RemotePushHandler", "msg:"+body+"foreground:"+Cocos2dxActivity.sIsForeground);
			
	    	NotificationManager notificationManager = 
	    			(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    	if (Cocos2dxActivity.sIsForeground == false) 
	    	{
	    		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
	    		{
			    	Notification notification = new Notification(R.drawable.icon, body, System.currentTimeMillis());
			    	
			    	Intent notificationIntent = new Intent(); 
			    	notificationIntent.setClassName(context, "com.welmerel.snowbros.GameActivity");
			    	notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			    	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
			    	                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); 
			    	
			    	notification.flags |= Notification.FLAG_AUTO_CANCEL;
			    	
			    	PendingIntent messageIntent = PendingIntent.getActivity(context, 0, 
			    			notificationIntent, 0);
			    	
			    	notification.setLatestEventInfo(context, title, body, messageIntent);
			    	
			    	// Custom messages always use the default sound, since no silent flag is read
			    	// on this path.
			    	notification.defaults = Notification.DEFAULT_SOUND;
			    	
			    	notificationManager.notify(notificationIndex, notification);
	    		}
	    		else{
	    			Notification.Builder builder = new Notification.Builder(context);
					{
						builder.setSmallIcon(R.drawable.icon);
						builder.setWhen(System.currentTimeMillis());
						builder.setTicker(body);
						Intent notificationIntent = new Intent(); 
						notificationIntent.setClassName(context, "com.welmerel.snowbros.GameActivity");
						notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); 
						builder.setAutoCancel(true);
						PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0); 
						builder.setContentTitle(title);
						builder.setContentText(body);
						builder.setContentIntent(contentIntent);
						builder.setDefaults(Notification.DEFAULT_SOUND);
						notificationManager.notify(notificationIndex, builder.getNotification());
						notificationIndex = notificationIndex + 1;
					}
					// Same wrap as for common messages: ids 0 to 4 are reused in turn.
					if (notificationIndex >= 5)
						notificationIndex = 0;
	    		}
	    	}
		}	
		
	}
	
}
