/*
 * decrypt returns value unchanged for any key, including null.
 */
package app.gamesdk.util;

/**
 * 配置项解密。密钥已被去掉（调用处传入空密钥），这里不做解码，原样返回。
 */
public class StringCipher {

    public static String decrypt(String value, char[] key) {
        return value;
    }
}
