/*
 * Callback for the result of an account login or sync: a success flag and a message.
 */
package app.gamesdk;

public interface AccountCallback {

    //账号同步回调
    void onResult(Boolean isSucc, String msg);

}
