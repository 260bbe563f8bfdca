package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallazo.ke.MiniAppEngine;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sandbox file APIs, called through the engine's runtime on files put in the mini-app's sandbox. */
@RunWith(RobolectricTestRunner.class)
public class SandboxFileApisTest {
    private MiniAppEngine engine;

    @Before
    public void start() throws Exception {
        // The engine is started afresh before every test, so copies made by one test do not carry
        // into another.
        engine = MiniAppEngine.start(RuntimeEnvironment.getApplication(), "ttfiles");
        // Seeds user/a.txt with five bytes, user/b/c.txt one directory down, and a code-package
        // file; the counts and sizes checked below rest on exactly these.
        engine.put("user/a.txt", "alpha");
        engine.put("user/b/c.txt", "gamma");
        engine.put("pkg/pages/index.js", "Page({})");
    }

    /**
     * Matches a refusal by its code and by a fragment of errMsg, not the whole message; the
     * answer's JSON is the failure text, so a wrong code shows the full answer.
     */
    private static void assertError(JSONObject answer, int code, String text) throws Exception {
        assertEquals(answer.toString(), code, answer.getInt("errCode"));
        assertTrue(answer.getString("errMsg"), answer.getString("errMsg").contains(text));
    }

    @Test
    public void savedFileListAndDirectoryListShowTheSandboxFiles() throws Exception {
        JSONObject list = engine.call("getSavedFileList", "{}");
        assertEquals("getSavedFileList:ok", list.getString("errMsg"));
        // Three files were seeded, but only two are listed.
        assertEquals(2, list.getJSONArray("fileList").length());
        String files = list.getJSONArray("fileList").toString();
        assertTrue(files, files.contains("{\"filePath\":\"ttfile:\\/\\/user\\/a.txt\",\"createTime\":"));
        // a.txt holds "alpha", so its entry ends with size 5; the expected text has slashes
        // escaped as \/, the way the JSON array serialises them.
        assertTrue(files, files.contains(",\"size\":5}"));

        JSONObject dir = engine.call("readDir", "{\"dirPath\":\"ttfile://user\"}");
        // Only direct children are listed, by name: the subdirectory shows as b, not as b/c.txt,
        // and a.txt comes before it.
        assertEquals("[\"a.txt\",\"b\"]", dir.getJSONArray("files").toString());
        // A file given as dirPath is 21103 here, while a missing directory gives 21102 below; the
        // same code means different things in different calls.
        assertError(engine.call("readDir", "{\"dirPath\":\"ttfile://user/a.txt\"}"), 21103, "not a directory");
    }

    @Test
    public void copyFilePutsTheCopyAtItsDestination() throws Exception {
        JSONObject answer = engine.call("copyFile", "{\"srcPath\":\"ttfile://user/a.txt\",\"destPath\":\"ttfile://temp/a2.txt\"}");
        assertEquals("copyFile:ok", answer.getString("errMsg"));
        File copy = new File(engine.sandbox, "temp/a2.txt");
        assertEquals("alpha", new String(java.nio.file.Files.readAllBytes(copy.toPath())));
        // the code package is read only
        assertError(engine.call("copyFile", "{\"srcPath\":\"ttfile://user/a.txt\",\"destPath\":\"pages/x.js\"}"), 21102, "permission denied");
    }

    @Test
    public void missingParameterPathOutsideTheSandboxAndMissingFileAreRefused() throws Exception {
        // A missing destPath is 20002 and a missing srcPath is 20001, so the code tells which
        // parameter was absent even though every message fragment is permission denied.
        assertError(engine.call("copyFile", "{\"srcPath\":\"ttfile://user/a.txt\"}"), 20002, "permission denied");
        assertError(engine.call("copyFile", "{\"destPath\":\"ttfile://temp/x\"}"), 20001, "permission denied");
        assertError(engine.call("readDir", "{}"), 20001, "permission denied");
        assertError(engine.call("readDir", "{\"dirPath\":\"/data\"}"), 21101, "permission denied");
        assertError(engine.call("copyFile", "{\"srcPath\":\"/etc/hosts\",\"destPath\":\"ttfile://temp/h\"}"), 21101, "permission denied");
        // A missing copy source gives 21103, whereas readDir on a missing directory gives 21102.
        assertError(engine.call("copyFile", "{\"srcPath\":\"ttfile://user/none.txt\",\"destPath\":\"ttfile://temp/n\"}"), 21103, "no such file");
        assertError(engine.call("readDir", "{\"dirPath\":\"ttfile://user/none\"}"), 21102, "no such file");
    }

    @Test
    public void accessFindsSandboxAndPackageFiles() throws Exception {
        assertEquals("access:ok", engine.call("access", "{\"path\":\"ttfile://user/b/c.txt\"}").getString("errMsg"));
        assertEquals("access:ok", engine.call("access", "{\"path\":\"pages/index.js\"}").getString("errMsg"));
        assertError(engine.call("access", "{\"path\":\"ttfile://user/none.txt\"}"), 21102, "no such file");
        assertError(engine.call("access", "{\"path\":\"/system\"}"), 21101, "permission denied");
        assertError(engine.call("access", "{}"), 20001, "permission denied");
    }
}
