/*
 * Runs a self-reposting PollRunnable on a Handler, so polling repeats until pause removes it. The
 * interval is fixed at construction from a per-user first-run time kept in preferences. pause and
 * resume keep the gap between refreshes close to that interval across a pause.
 */
package com.zenvidor.hongyan.android.function.message.stats;

import android.content.Context;
import android.os.Handler;

import com.zenvidor.hongyan.android.preference.PreferenceStore;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.message.ImConversationListFragment;

/**
 * periodically refreshes the conversation list fragment
 * 
 */
public class PollScheduler {
    private Context context;
    Handler handler;
    ImConversationListFragment fragment;
    private Runnable pollTask;
   
    private long pausedAt;
    long intervalMillis;

    public PollScheduler(Context context, ImConversationListFragment fragment) {
        super();
        this.handler = new Handler();
        this.pollTask = new PollRunnable(this);
        
        this.context = context;
        this.fragment = fragment;
        this.initInterval();
    }
    
    /**
     * Stores the first-run time on a user's first call and uses 1 minute. Once 24 hours have
     * passed since then it uses 5 minutes, so a first run 30 hours ago gives 5 minutes.
     */
    private void initInterval(){
        PreferenceStore sp = PreferenceStore.getInstance(context,
				"preference_im", Context.MODE_PRIVATE);
      
        long time = sp.getLong("first_run_message_list_time" + AccountManager.getInstance().getCurrentUser().getUid(), 0L);
        long interval = 1*60*1000; //1min
        if (time != 0) {
        	long turn = System.currentTimeMillis() - time;
        	long hour = turn / (1000 * 60 * 60);
        	if (hour>=24) {
        		interval = 5*60*1000; //5min
			}
		}else{
			sp.putLong("first_run_message_list_time" + AccountManager.getInstance().getCurrentUser().getUid(), System.currentTimeMillis());
			sp.commit();
		}
        this.setIntervalMillis(interval);
    }

    public void setIntervalMillis(long millis) {
        this.intervalMillis = millis;
    }
    
    public void start(){
        this.handler.post(this.pollTask);
    }
    
    /**
     * Posts at once if the pause outlasted the interval, otherwise waits only the remainder: with
     * a 60000 ms interval and a 20 s pause the delay is 40000 ms. If never paused, it waits a full
     * interval.
     */
    public void resume(){
    	long current = System.currentTimeMillis();
        if (this.pausedAt > 0) {
          long intervel = this.intervalMillis;
		if (current - pausedAt > intervel){
            this.handler.post(this.pollTask);
          }   else {
            this.handler.postDelayed(this.pollTask, intervel - (current - this.pausedAt));
          }
        } else {
            this.handler.postDelayed(this.pollTask, this.intervalMillis);
        }
      	this.pausedAt = 0;
    }
    
    public void pause(){
        if (this.handler != null && this.pollTask != null) {
        	this.pausedAt = System.currentTimeMillis();
            this.handler.removeCallbacks(this.pollTask);
        }
        
    }

}
