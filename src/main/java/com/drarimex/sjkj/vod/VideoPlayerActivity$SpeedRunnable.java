package com.drarimex.sjkj.vod;

import android.net.TrafficStats;

/**
 * Samples total received bytes and reposts itself every 500 ms through speedHandler.
 */
public class VideoPlayerActivity$SpeedRunnable implements Runnable{

    public final VideoPlayerActivity videoPlayer;
    private static short[] charStrings = {-19273,-19272,-19243,-19287,-20539,-20532,-20575,-20515};
    private static String decode(int start,int end,int key){
        char[] dec = new char[end-start];for (int i = 0; i < end-start; i++) {dec[i] = (char) (charStrings[start+i] ^key);}return new String(dec);}
    
    public VideoPlayerActivity$SpeedRunnable(VideoPlayerActivity videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void run() {

        // The baselines are only updated inside this block, so the activity seeds lastRxBytes and
        // lastSampleTime before the first run.
        if (videoPlayer.lastRxBytes != 0 && videoPlayer.lastSampleTime != 0) {
            long nowTime = System.currentTimeMillis();// 获得当前的时间  
            long nowRx = TrafficStats.getTotalRxBytes();// 获得当前接收的字节数  
            long diffRx = nowRx - videoPlayer.lastRxBytes;// 自上次采样以来接收的字节数  
            long diffTime = nowTime - videoPlayer.lastSampleTime;// 表示时间的间隔  
            // A zero difference skips the display update, but the baselines below still advance.
            if (diffRx != 0 && diffTime != 0) {
                // For example, 300000 bytes over 500 ms gives 300000 * 1000 / 500 / 1024 = 585 KB/s.
                videoPlayer.netSpeed = diffRx * 1000 / diffTime / 1024;// 速度（单位为KB每秒）  
                // From 1024 KB/s the value is shown in whole MB, so 1536 KB/s shows as 1.
                if (videoPlayer.netSpeed >= 1024) {
                    VideoPlayerActivity.speedText = String.valueOf(videoPlayer.netSpeed / 1024)+ decode(0,4,-19206);
                } else {
                    VideoPlayerActivity.speedText = String.valueOf(videoPlayer.netSpeed)+ decode(4,8,-20594);
                }
                videoPlayer.speedHandler.sendEmptyMessage(23);// 让主界面去更新速度  
            }

            videoPlayer.lastRxBytes = nowRx;
            videoPlayer.lastSampleTime = nowTime;
        }

        // Reschedules unconditionally, even when nothing was measured.
        videoPlayer.speedHandler.postDelayed(videoPlayer.speedRunnable, 500);// 隔多少时间后执行  
    }
}
