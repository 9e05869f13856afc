// Stand-in for the motion game SDK's client: a plain list of the games it holds, in the set language.
package com.tenmeter.smlibrary.utils;

import android.os.Handler;
import android.os.Looper;

import com.tenmeter.smlibrary.entity.SMGameInfo;
import com.tenmeter.smlibrary.listener.IGameListCallback;

import java.util.ArrayList;
import java.util.List;

public class SMGameClient {
    private static final SMGameClient INSTANCE = new SMGameClient();
    private static final String[][] GAMES = {{"跳绳", "Jump Rope"}, {"拳击", "Boxing"}, {"划船", "Rowing"}};
    private String language = "en";

    public static SMGameClient getInstance() {
        return INSTANCE;
    }

    /** "zh" or "en": the language of the game names. */
    public void setLanguage(String language) {
        this.language = language;
    }

    /** The games, handed to callback on the main thread. */
    public void getGameList(IGameListCallback callback) {
        List<SMGameInfo> games = games();
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccessFul(games));
    }

    /** The game with this id, or null. */
    public SMGameInfo findGame(int gid) {
        for (SMGameInfo game : games()) {
            if (game.getGid() == gid) {
                return game;
            }
        }
        return null;
    }

    private List<SMGameInfo> games() {
        List<SMGameInfo> games = new ArrayList<>();
        for (int i = 0; i < GAMES.length; i++) {
            games.add(new SMGameInfo(i + 1, GAMES[i]["zh".equals(language) ? 0 : 1], null));
        }
        return games;
    }
}
