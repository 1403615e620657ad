/*
 * Polls conversation data once a minute on a java.util.Timer and limits which ids go into each
 * request. start resets the timer. filterRecent lets an id through at most once per 60 seconds by
 * remembering when each was last let through, unless start(true) clears that record. sendList
 * wraps the chosen ids in a ConversationRequest whose callback holds this object.
 */
package com.zenvidor.hongyan.android.function.message.stats;

import android.content.Context;

import com.zenvidor.hongyan.android.function.message.adapter.ConversationAdapter;
import com.zenvidor.hongyan.android.function.message.request.ConversationRequest;
import com.zenvidor.hongyan.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ConversationSync {
	private Context context;
	List<String> pendingIds;
	private Map<String, Long> lastSentTimes = new HashMap<String, Long>();
	private Timer timer;
	private TimerTask timerTask;
	boolean running;
	ConversationAdapter adapter;
	
	public ConversationSync(Context context, ConversationAdapter adapter){
		this.context = context;
		this.adapter = adapter;
	}
	
	final void sendList(final List<String> list){
		sendRequest(list);
	}
	
	private void sendRequest(List<String> list){
		ConversationRequest request = new ConversationRequest(list, new ConversationRequestCallback(this));
		request.execute();
	}
	
	public void setPendingIds(List<String> pendingIds){
		this.pendingIds = pendingIds;
	}
	
	private void clearSentTimes(){
		lastSentTimes.clear();
	}
	
	/**
	 * Returns null for null or empty input, otherwise the ids not let through in the last 60
	 * seconds, stamping each kept id with the current time as it is selected, before any request
	 * goes out. For example, an id stamped 45 s ago is skipped and one stamped 75 s ago is kept.
	 */
	final List<String> filterRecent(List<String> ids){
		// filter id
		if(ids==null || ids.size()==0) return null;
		
		int size = ids.size();
		long curr = System.currentTimeMillis();
		List<String> check = new ArrayList<String>();
		
		// remove id less than 60 seconds
		for (int i=0; i< size; i++){
			Long time = lastSentTimes.get(ids.get(i));
			if(time!=null){
				long delta = curr - time;
				if(delta<60000) continue; // ignore in this turn
			}
			
			// keep the id for this request
			check.add(ids.get(i));
			
			// remember when it was sent
			lastSentTimes.put(ids.get(i), curr);
		}
		
		return check;
	}
	
	/**
	 * restarts the one-minute sync timer if the network is available
	 */
	public void start(boolean clear){
		// When offline nothing changes: an existing timer is neither stopped nor replaced.
		if(!NetworkUtils.isConnected(context)) return;
		if(clear) 
			clearSentTimes();
		
		stop();
		
		running = true;
		timer = new Timer();
		timerTask = new ConversationPollTask(this);
		
		// 1min
		timer.schedule(timerTask, 0, 60000);
	}
	
	public void stop(){
		if(timer!=null) {
			timer.cancel();
			timer = null;
			
			if(timerTask!=null){
				timerTask.cancel();
				timerTask = null;
			}
		} 
		running = false;
	}
}
