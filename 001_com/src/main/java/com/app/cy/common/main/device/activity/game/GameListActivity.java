/*
 * Lists the motion games from SMGameClient and starts the chosen one in SMGameH5Activity. initView
 * sets the client language to "zh" or "en", then asks for the game list. The callback hands the
 * list to showGames, which shows one row per game name and wires the taps. A tap opens the game at
 * once if the notice was already accepted, or after the ConfirmDialog's sure button otherwise.
 */
package com.app.cy.common.main.device.activity.game;

import android.content.Intent;

import com.app.cy.common.main.TextListActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.tenmeter.smlibrary.activity.SMGameH5Activity;
import com.tenmeter.smlibrary.entity.SMGameInfo;
import com.tenmeter.smlibrary.listener.IGameListCallback;
import com.tenmeter.smlibrary.utils.SMGameClient;

import java.util.ArrayList;
import java.util.List;

import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.utils.LanguageUtil;

/**
 * The motion games of the game SDK; a tap starts one, after the safety notice on the first time.
 */
public class GameListActivity extends TextListActivity {

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.label_games);
        // The language is set before getGameList so the names come back in that language.
        SMGameClient.getInstance().setLanguage(LanguageUtil.isCN() ? "zh" : "en");
        SMGameClient.getInstance().getGameList(new IGameListCallback() {
            @Override
            public void onSuccessFul(List<SMGameInfo> games) {
                // List views may only be touched on the main thread, so the result is posted
                // there.
                runOnUiThread(() -> showGames(games));
            }

            @Override
            public void onError(String msg) {
                showMsg(msg);
            }
        });
    }

    private void showGames(List<SMGameInfo> games) {
        List<String> rows = new ArrayList<>();
        for (SMGameInfo game : games) rows.add(game.getName());
        showList(rows);
        lvList.setOnItemClickListener((parent, view, position, id) -> {
            // Rows were built from games in the same order, so position indexes games directly.
            int gid = games.get(position).getGid();
            if (SpMap.Game.hadGameNotice()) {
                startGame(gid);
                return;
            }
            new ConfirmDialog(this).setOnConfirmCallback(new ConfirmDialog.OnConfirmCallback() {
                @Override
                protected void onSure() {
                    // The flag is stored before starting the game, so later taps skip the dialog.
                    // Closing the dialog any other way leaves the flag unset, and the notice shows
                    // again on the next tap.
                    SpMap.Game.setGameNotice(true);
                    startGame(gid);
                }
            }).message(R.string.game_notice);
        });
    }

    private void startGame(int gid) {
        startActivity(new Intent(this, SMGameH5Activity.class).putExtra(SMGameH5Activity.EXTRA_GID, gid));
    }
}
