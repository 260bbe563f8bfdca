// Stand-in for the tmsdk coin SDK (com.tmsdk.module.coin, not served by any registry): only the members the app calls.
package com.tmsdk.module.coin;

public class CoinTask {
    public int coin_num;
    public String order_id;
    public int task_status;
    public int task_type;

    @Override
    public String toString() {
        return "CoinTask{coin_num=" + coin_num + ", order_id=" + order_id + ", task_status=" + task_status + ", task_type=" + task_type + "}";
    }
}
