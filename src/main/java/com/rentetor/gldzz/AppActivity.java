/*
 * Starts the Cocos2d-x game activity, adds a full-screen RelativeLayout over the game's content,
 * then initializes SysTools and TTSDK with this activity; getFrame returns that layout.
 */
package com.rentetor.gldzz;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity
{
    private RelativeLayout frame;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 覆盖在游戏画面之上的布局，广告视图放在这里
        frame = new RelativeLayout(this);
        addContentView(frame, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The frame is assigned before these calls, so getFrame already returns the layout while
        // they run.
        new SysTools().init(this);
        new TTSDK().init(this);
    }

    public RelativeLayout getFrame()
    {
        return frame;
    }
}
