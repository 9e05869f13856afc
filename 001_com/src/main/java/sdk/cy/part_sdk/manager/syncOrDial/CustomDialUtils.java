/*
 * Turns a watch-face file into the byte pieces sent over Bluetooth. cutDialFile first cuts the
 * file into framed chunks of up to chunkSize data bytes, then cuts each chunk into pieces no
 * longer than the current MTU. readFile loads the file bytes from a path.
 */
package sdk.cy.part_sdk.manager.syncOrDial;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.manager.core.BtManager;

/**
 *  表盘文件分包:先按1024拆片(BC 32头),再按mtu拆包
 */
public class CustomDialUtils {

    static int chunkSize = 1024;  //这是分割的片大小

    /**
     * 是构造完成的packet,简单的外部调用下就好了
     */
    public static List<byte[]> cutDialFile(byte[] fileData){
        //分包 --> 1024 分割传输

        //对一个文件进行分割
        List<byte[]> packets = new ArrayList<>(); //最终是拆包数据
        List<byte[]> chunks = new ArrayList<>(); //以BC 32开头的拆片
        int totalLength = fileData.length;
        // Ceiling division: a 2500-byte file gives 2 full chunks plus one of 452 bytes, so 3
        // chunks; an empty array gives no chunks, and the method returns an empty list.
        int packetCount = totalLength / chunkSize;
        if (totalLength % chunkSize != 0) {
            packetCount++;
        }
        for (int i = 0; i < packetCount; i++) {
            int currentPacketSize = Math.min(totalLength - i * chunkSize, chunkSize);
            // Each chunk is an 8-byte header plus the data: tag BC 32, length (data size + 2) low
            // byte first, CRC16 of the data alone, then the 1-based sequence number low byte
            // first, so a 1024-byte chunk stores length 1026 as 02 04.
            byte[] packet = new byte[8 + currentPacketSize];
            System.arraycopy(fileData, i * chunkSize, packet, 8, currentPacketSize); //拷贝数据

            packet[0] = (byte) 0xBC;
            packet[1] = 0x32;
            int packetLength = currentPacketSize + 2;
            packet[2] = (byte) (packetLength & 0xFF); // 低字节
            packet[3] = (byte) ((packetLength & 0xFF00) >> 8); // 高字节
            int packetSequence = i + 1;
            packet[6] = (byte) (packetSequence & 0xFF); // 低字节
            packet[7] = (byte) ((packetSequence & 0xFF00) >> 8); // 高字节

            //计算crc数据
            byte[] temp = new byte[currentPacketSize];
            System.arraycopy(packet, 8, temp, 0, currentPacketSize);
            int crc = BtDataUtil.calcCrc16ReturnInt(temp);
            packet[4] = (byte) (crc & 0xFF);
            packet[5] = (byte) ((crc & 0xFF00) >> 8);

            chunks.add(packet);
        }

        // The MTU is used as a divisor, so it must be positive. Pieces keep chunk order and only
        // the first piece of each chunk carries its header; with an MTU of 244 a 1032-byte chunk
        // becomes four 244-byte pieces and one of 56.
        int mtu = BtManager.getInstance().getMtu();
        for (byte[] chunk : chunks) {
            packetCount = chunk.length / mtu;
            if (chunk.length % mtu != 0) {
                packetCount++;
            }
            for (int i = 0; i < packetCount; i++) {
                int currentPacketSize = Math.min(chunk.length - i * mtu, mtu);
                byte[] packet = new byte[currentPacketSize];
                System.arraycopy(chunk, i * mtu, packet, 0, currentPacketSize);
                packets.add(packet);
            }
        }
        return packets;
    }

    /**
     * 读取文件byte
     */
    public static byte[] readFile(String path) {
        byte[] archiveData = null;
        try {
            if (TextUtils.isEmpty(path)) {
                // An empty path, a missing or zero-length file, or an IOException all yield null.
                return null;
            }
            File file = new File(path);
            if (!file.exists() || file.length() < 1) {
                return null;
            }

            try (InputStream inputStream = new FileInputStream(file)) {
                archiveData = new byte[inputStream.available()];
                inputStream.read(archiveData);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return archiveData;
    }
}
