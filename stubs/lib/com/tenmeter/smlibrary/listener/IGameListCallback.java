// Stand-in for the game SDK's game list callback.
package com.tenmeter.smlibrary.listener;

import com.tenmeter.smlibrary.entity.SMGameInfo;

import java.util.List;

public interface IGameListCallback {
    void onSuccessFul(List<SMGameInfo> data);

    void onError(String msg);
}
