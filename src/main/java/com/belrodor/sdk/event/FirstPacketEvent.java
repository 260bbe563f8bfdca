/*
 * Reports first-package download and unzip analytics. The constructor sets nothing, so sendBasic
 * and sendAll each write all eight keys before calling send; sendBasic fills the timing and size
 * fields with zero and the text fields with empty strings.
 */
package com.belrodor.sdk.event;

public class FirstPacketEvent extends LogEvent {
    public FirstPacketEvent() {
        super("gamemoneysdk_firstpacket");
    }

    public void sendBasic(int action, String zipUrl) {
        setAction(action);
        setZipUrl(zipUrl);
        // These zeros and empty strings cover the fields sendBasic's callers don't supply, so both
        // send paths post the same key set.
        setDownloadTime(0);
        setUnzipTime(0);
        setErr("");
        setDownloadSize(0);
        setExtra1("");
        setExtra2("");
        send();
    }

    /**
     * 统计所有字段
     */

    public void sendAll(int action, String zipUrl, int downloadTime, int unzipTime, String err, long downloadSize, String extra1, String extra2) {
        setAction(action);
        setZipUrl(zipUrl);
        setDownloadTime(downloadTime);
        setUnzipTime(unzipTime);
        // A null err leaves the "err" key unset, because putString skips nulls.
        setErr(err);
        setDownloadSize(downloadSize);
        setExtra1(extra1);
        setExtra2(extra2);
        send();
    }

    public final FirstPacketEvent setAction(int value) {
        putInt("action", value);
        return this;
    }

    public final FirstPacketEvent setZipUrl(String value) {
        putString("zip_url", value);
        return this;
    }

    public final FirstPacketEvent setDownloadTime(int value) {
        putInt("download_time", value);
        return this;
    }

    public final FirstPacketEvent setUnzipTime(int value) {
        putInt("unzip_time", value);
        return this;
    }

    public final FirstPacketEvent setErr(String value) {
        putString("err", value);
        return this;
    }

    public final FirstPacketEvent setDownloadSize(long value) {
        // The size is concatenated into text, so 2048 is stored as "2048", the same text putLong
        // would store.
        putString("download_size", value + "");
        return this;
    }

    public final FirstPacketEvent setExtra1(String value) {
        putString("extra1", value);
        return this;
    }

    public final FirstPacketEvent setExtra2(String value) {
        putString("extra2", value);
        return this;
    }
}
