/*
 * Binds scanned BLE devices to list rows. Each row shows the name and MAC, an icon and device type
 * chosen from the name or the advertising data, and a signal icon chosen from RSSI. The type is
 * stored as the name view's tag so the row's click listener can pass it, with the device and
 * position, to onItemClick. The creating class implements onItemClick.
 */
package com.app.cy.common.main.device.activity.scan;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import java.util.List;

import npBase.BaseCommon.base.adapter.NpBaseRecycleAdapter;
import npBase.BaseCommon.base.adapter.NpBaseRecycleTag;

import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 搜索手环列表 Adapter
 */
public abstract class WristbandListAdapter  extends NpBaseRecycleAdapter<BleDevice, WristbandListAdapter.ViewHolder> {
    public WristbandListAdapter(Context context, List<BleDevice> objs) {
        super(context, objs);
    }

    @Override
    public ViewHolder instanceTag(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, BleDevice data, int position) {
        holder.deviceName.setText(data.getName());
        holder.deviceMac.setText(data.getMac());
        // Advertising bytes as a hex string, matched below by substring.
        String advData = BtDataUtil.byte2HexStr(data.getScanBytes());
        // The device type is decided from the name or from the advertising hex. Rows in the first
        // branch are DevTypeECG, rows in the second DevTypeRing, and all others DevTypeWatch.
        if(data.getName().equalsIgnoreCase("WTK230") || advData.contains("030300F1")){
            holder.deviceIcon.setImageResource(R.mipmap.icon_device_ecg);
            holder.deviceName.setTag(SpMap.Device.DevTypeECG);
        }else if(advData.contains("0303F0FF")){
            holder.deviceIcon.setImageResource(R.mipmap.icon_device_ring);
            holder.deviceName.setTag(SpMap.Device.DevTypeRing);
        }else{
            holder.deviceIcon.setImageResource(R.mipmap.ico_device);
            holder.deviceName.setTag(SpMap.Device.DevTypeWatch);
        }
        // Signal levels: -80 gives level 1, -65 level 2, -55 level 3, and -50 or higher level 4,
        // since -50 is not below -50.
        int rssi = data.getRssi();
        if(rssi < -75){
            holder.iv_rssi_level.setImageResource(R.mipmap.ico_single_level_1);
        }else if(rssi < -60){
            holder.iv_rssi_level.setImageResource(R.mipmap.ico_single_level_2);
        }else if(rssi < -50){
            holder.iv_rssi_level.setImageResource(R.mipmap.ico_single_level_3);
        }else{
            holder.iv_rssi_level.setImageResource(R.mipmap.ico_single_level_4);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read at click time, so it is the type from the latest bind of this
                // holder; position is the one captured at bind time.
                onItemClick(data, position,(Integer) holder.deviceName.getTag());
            }
        });



    }


    @Override
    public int loadItemView() {
        return R.layout.item_wristband_list_layout;
    }

    /**
     * 手环列表的 item 点击监听
     */
    protected abstract void onItemClick(BleDevice bleDevice, int position,int devType);

    /**
     * Looks up the row's views once per holder so binding does not search the layout again.
     */
    static class ViewHolder extends NpBaseRecycleTag {
        ImageView deviceIcon;
        TextView deviceName;
        TextView deviceMac;
        ImageView iv_rssi_level;

        public ViewHolder(View itemView) {
            super(itemView);
            deviceIcon = itemView.findViewById(R.id.wristband_icon_imgView);
            deviceName = itemView.findViewById(R.id.wristband_name_txtView);
            deviceMac = itemView.findViewById(R.id.wristband_mac_txtView);
            iv_rssi_level = itemView.findViewById(R.id.iv_rssi_level);
        }
    }
}
