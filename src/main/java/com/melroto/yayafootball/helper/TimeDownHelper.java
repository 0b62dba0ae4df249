package com.melroto.yayafootball.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeDownHelper {

    /**
     * time is in seconds, and the text shows the whole seconds left followed by unit. The timer
     * is returned so the caller can cancel it.
     */
    public static CountDownTimer startTimeDown(TextView tv,int time,String unit,
                                               TimeDownListener listener){
        tv.setText(time+unit);
        CountDownTimer countDownTimer = new CountDownTimer(time*1000,1000){
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive a few ms under a whole second, for example at 2990 ms. Adding 15
                // gives 3005 / 1000 = 3 instead of 2.
                tv.setText((millisUntilFinished+15)/1000+unit);
                if(listener!=null){
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // No tick fires at zero, so the final value is set here.
                tv.setText("0"+unit);
                if(listener!=null){
                    listener.onFinish();
                }
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    public interface TimeDownListener{
        public void onTick(long millisUntilFinished);
        public void onFinish();
    }
}
