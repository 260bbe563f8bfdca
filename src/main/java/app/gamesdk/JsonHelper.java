/*
 * Reads a whole file as UTF-8 and parses it into a JSONObject. Any read or parse failure, a
 * missing file included, becomes null.
 */
package app.gamesdk;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class JsonHelper {

    // 读取 JSON 文件，文件不存在或内容不合法时返回 null
    public static JSONObject readJson(String path) {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
