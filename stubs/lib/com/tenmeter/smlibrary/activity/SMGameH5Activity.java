// Stand-in for the game SDK's game screen: shows which game (intent extra "gid") was opened.
package com.tenmeter.smlibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.tenmeter.smlibrary.entity.SMGameInfo;
import com.tenmeter.smlibrary.utils.SMGameClient;

public class SMGameH5Activity extends Activity {
    public static final String EXTRA_GID = "gid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SMGameInfo game = SMGameClient.getInstance().findGame(getIntent().getIntExtra(EXTRA_GID, -1));
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(24);
        view.setText(game == null ? "?" : game.getName());
        setContentView(view);
    }
}
