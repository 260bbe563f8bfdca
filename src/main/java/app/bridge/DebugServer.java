/*
 * Runs a thread that accepts connections on a local socket named after the process id and serves
 * each one on its own ClientThread, which parses the HTTP request by hand. Plain requests to the
 * DevTools discovery paths get either the JSON target list built from debugInfos or a fixed
 * version object. Websocket upgrades to /app/<key> are relayed to that mini app's own debug
 * websocket on 127.0.0.1. addDebugInfo and removeDebugInfo (the latter also runs when a process
 * dies) keep debugInfos current and rebuild targetListJson each time. remoteSockets holds one
 * upstream socket per key, and every DevTools session stored in clientSessions for that key
 * receives what the upstream sends.
 */
package app.bridge;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.service.core.process.ProcessEvents;
import app.service.core.process.ProcessMonitor;

import com.tt.miniapphost.AppBrandLogger;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Local debug server that lists debuggable mini apps and relays DevTools websocket traffic to their debug ports.
 */
public class DebugServer extends Thread {
  /**
   * Sent in the Server header of every plain HTTP reply.
   */
  public String serverName = "TTAppbrand DebugServer";
  /**
   * One upstream websocket per debug key. An entry is added on open and removed on close or
   * failure, and a handshake with DevTools is only written while an entry exists.
   */
  public Map<String /* path */, WebSocket> remoteSockets = new ConcurrentHashMap();
  /**
   * Every DevTools session attached to a key; each text message from the upstream socket is sent
   * to all of them.
   */
  public Map<String /* path */, Set<DevToolsSession>> clientSessions = new ConcurrentHashMap();
  /**
   * Flag 2 is Pattern.CASE_INSENSITIVE, and the handlers use find(), so the header name may appear
   * anywhere in the line in any case.
   */
  public static final Pattern contentTypePattern = Pattern.compile("([ |\t]*content-type[ |\t]*:)(.*)", 2);
  public static final Pattern contentLengthPattern = Pattern.compile("Content-Length:", 2);
  public static final Pattern userAgentPattern = Pattern.compile("User-Agent:", 2);
  public static final Pattern hostPattern = Pattern.compile("Host:", 2);
  public static final Pattern connectionPattern = Pattern.compile("Connection:", 2);
  public static final Pattern acceptEncodingPattern = Pattern.compile("Accept-Encoding:", 2);
  public static final Pattern upgradePattern = Pattern.compile("Upgrade:", 2);
  public static final Pattern webSocketKeyPattern = Pattern.compile("sec-websocket-key:", 2);
  /**
   * Captures everything after /app/ as the debug key; for example, /app/proc:a yields proc:a.
   */
  public static final Pattern appPathPattern = Pattern.compile("/app/(.*)", 2);
  /**
   * Opened by the constructor and shared by the accept loop.
   */
  public static LocalServerSocket serverSocket;
  public static DebugServer instance;
  /**
   * Set once by startServer so that start() runs only once; the accept loop keeps going while it
   * is true.
   */
  public static boolean started = false;

  /**
   * Entries are keyed by the same key used in /app/<key>; add and remove synchronize on this
   * object.
   */
  public static final JSONObject debugInfos = new JSONObject();
  /**
   * Cached JSON array text, replaced as a whole by refreshTargetList.
   */
  public static String targetListJson = "[]";
  /**
   * The Host header from the most recent request of any client, used to build
   * webSocketDebuggerUrl; it stays null until the first request arrives.
   */
  public static String hostAddress = null;

  /**
   * These static wrappers give ClientThread and the listeners access to instance members and
   * constants.
   */
  public static String accessBuildWebSocketUrl(DebugServer server, boolean isGame, String port) {
    return server.buildWebSocketUrl(isGame, port);
  }

  public static void accessRefreshTargetList(DebugServer server) {
    server.refreshTargetList();
  }

  /**
   * Writes a minimal HTTP/1.1 reply with Connection: close. Content-Length is the byte length of
   * body in the default charset, so "[]" gives 2. The socket is not closed here; the caller does
   * that.
   */
  public static void writeResponse(DebugServer server, DataOutputStream dataOutputStream, String body, String responseCode) {
    AppBrandLogger.i("DebugServer", "writeToRes", body, responseCode);
    PrintWriter printWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(dataOutputStream)), false);
    printWriter.append("HTTP/1.1 ").append(responseCode).append(" \r\n");
    printWriter.append("Connection").append(": ").append("close").append("\r\n");
    printWriter.append("Content-Type").append(": ").append("application/json").append("\r\n");
    printWriter.append("Content-Length").append(": ").append("" + body.getBytes().length).append("\r\n");
    printWriter.append("Server").append(": ").append(server.serverName).append("\r\n");
    printWriter.append("\r\n");
    printWriter.append(body);
    // Needed because auto-flush is off and the BufferedWriter still holds the bytes.
    printWriter.flush();
  }

  public static void accessRemoveDebugInfo(DebugServer server, String key) {
    server.removeDebugInfo(key);
  }

  /**
   * Builds the handshake accept value: SHA-1 of the client key joined with the fixed GUID from the
   * WebSocket standard, then Base64. Returns null if hashing throws.
   */
  public static String createSecWebSocketAccept(DebugServer server, String shakeKey) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-1");
      digest.update((shakeKey + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes());
      // Flag 0 is Base64.DEFAULT, which ends the output with a newline; trim removes it so the
      // header stays on one line.
      return Base64.encodeToString(digest.digest(), 0).trim();
    } catch (Exception e) {
      AppBrandLogger.e("DebugServer", "createSecWebSocketAccept", e);
      return null;
    }
  }

  public static String setHostAddress(String host) {
    hostAddress = host;
    return host;
  }

  public static Map accessRemoteSockets(DebugServer server) {
    return server.remoteSockets;
  }

  public static Map accessClientSessions(DebugServer server) {
    return server.clientSessions;
  }

  public static Pattern getContentLengthPattern() {
    return contentLengthPattern;
  }

  public static String getTargetListJson() {
    return targetListJson;
  }

  public static Pattern getAppPathPattern() {
    return appPathPattern;
  }

  public static JSONObject getDebugInfos() {
    return debugInfos;
  }

  public static Pattern getContentTypePattern() {
    return contentTypePattern;
  }

  public static Pattern getConnectionPattern() {
    return connectionPattern;
  }

  public static Pattern getHostPattern() {
    return hostPattern;
  }

  public static Pattern getUserAgentPattern() {
    return userAgentPattern;
  }

  public static Pattern getAcceptEncodingPattern() {
    return acceptEncodingPattern;
  }

  public static Pattern getUpgradePattern() {
    return upgradePattern;
  }

  public static Pattern getWebSocketKeyPattern() {
    return webSocketKeyPattern;
  }

  /**
   * Creates the single server lazily. Because the constructor binds the socket, this happens once
   * per process. Every path locks on the class, so two callers cannot both create an instance.
   */
  @NonNull
  public static synchronized DebugServer getInstance() {
    DebugServer server;
    synchronized (DebugServer.class) {
      if (instance == null) {
        synchronized (DebugServer.class) {
          if (instance == null) {
            instance = new DebugServer();
          }
        }
      }
      server = instance;
    }
    return server;
  }

  /**
   * Binds a local socket named miniapp_debug_ plus the pid, so pid 1234 gives miniapp_debug_1234.
   * A failure is only logged.
   */
  public DebugServer() {
    try {
      serverSocket = new LocalServerSocket("miniapp_debug_" + android.os.Process.myPid());
    } catch (Exception e) {
      AppBrandLogger.e("DebugServer", "init", e);
    }
  }

  public final String buildWebSocketUrl(boolean isGame, String port) {
    String url = "ws://127.0.0.1:" + port;
    if (isGame) {
      return url + "/helium";
    }
    return url + "/0";
  }

  /**
   * Repeat calls do nothing. The listener removes the debugInfos entry whose key equals the dead
   * process's processName, which also rebuilds the list.
   */
  public void startServer() {
    if (started) {
      return;
    }
    started = true;
    AppBrandLogger.i("DebugServer", "startServer");
    start();
    ProcessMonitor.addListener(new ProcessEvents.Listener() {
      @Override
      public void onProcessDied(ProcessMonitor.ProcessRecord record) {
        DebugServer.accessRemoveDebugInfo(DebugServer.this, record.processName);
        AppBrandLogger.i("DebugServer", record.displayName, record.processName, "died");
      }

      @Override
      public void onProcessStarted(ProcessMonitor.ProcessRecord record) {
      }
    });
  }

  /**
   * Removes the entry and rebuilds the list under the debugInfos lock. An unknown key only
   * triggers the rebuild.
   */
  public final void removeDebugInfo(String key) {
    synchronized (debugInfos) {
      debugInfos.remove(key);
      refreshTargetList();
    }
  }

  /**
   * The first call for a key stores every value as given. Later calls merge: a null argument
   * leaves the stored field alone. For example, a first call with a null debugPort keeps the
   * target out of the list, and a later call with "9229" fills in the port and makes the target
   * appear.
   */
  public void addDebugInfo(String key, String mpId, String mpName, String mpIcon, String debugPort,
                           Boolean isDebugGame, Boolean isGameCanOutputDebugJson) {
    AppBrandLogger.i("DebugServer", key, mpId, mpName, mpIcon, debugPort, isDebugGame, isGameCanOutputDebugJson);
    synchronized (debugInfos) {
      try {
        JSONObject debugInfo = debugInfos.optJSONObject(key);
        if (debugInfo == null) {
          JSONObject newInfo = new JSONObject();
          newInfo.put("mpId", mpId);
          newInfo.put("mpName", mpName);
          newInfo.put("mpIcon", mpIcon);
          newInfo.put("debugPort", debugPort);
          newInfo.put("isDebugGame", isDebugGame);
          newInfo.put("isGameCanOuputDebugJson", isGameCanOutputDebugJson);
          debugInfos.put(key, newInfo);
        } else {
          // only given values replace the stored ones
          if (mpId != null) {
            debugInfo.put("mpId", mpId);
          }
          if (mpName != null) {
            debugInfo.put("mpName", mpName);
          }
          if (mpIcon != null) {
            debugInfo.put("mpIcon", mpIcon);
          }
          if (debugPort != null) {
            debugInfo.put("debugPort", debugPort);
          }
          if (isDebugGame != null) {
            debugInfo.put("isDebugGame", isDebugGame);
          }
          // once set, the output flag is kept
          if (isGameCanOutputDebugJson != null && !debugInfo.optBoolean("isGameCanOuputDebugJson")) {
            debugInfo.put("isGameCanOuputDebugJson", isGameCanOutputDebugJson);
          }
        }
        // Runs inside the lock, so targetListJson matches this update before another add or remove
        // can run.
        refreshTargetList();
      } catch (JSONException e) {
        AppBrandLogger.e("DebugServer", "add debug json", e);
      }
    }
  }

  /**
   * Called from add and remove under the debugInfos lock, and from the /json handler without it.
   */
  public final void refreshTargetList() {
    JSONArray targets = new JSONArray();
    Iterator<String> keys = debugInfos.keys();

    //noinspection WhileLoopReplaceableByForEach
    while (keys.hasNext()) {
      String key = keys.next();

      try {
        JSONObject objectNode = new JSONObject();
        JSONObject objectValue = debugInfos.getJSONObject(key);

        String debugPort = objectValue.optString("debugPort");
        boolean isDebugGame = objectValue.optBoolean("isDebugGame");
        boolean canOutputDebugJson = objectValue.optBoolean("isGameCanOuputDebugJson");

        // Lists only entries that have a port and that are either not games or games allowed to
        // output debug JSON. A game with a false flag is skipped; a non-game with port "9229" is
        // listed.
        if (!debugPort.equals("") && (!isDebugGame || canOutputDebugJson)) {
          // DevTools connects back through whatever Host it used, on the /app/<key> path that
          // appPathPattern later matches.
          String webSocketDebuggerUrl = "ws://" + hostAddress + "/app/" + key;
          String mpName = objectValue.optString("mpName");
          // optString returns "" for a missing field, so empty values get a fixed fallback label.
          if (mpName == null || mpName.equals("")) {
            mpName = "未知小程序名";
          }
          String mpId = objectValue.optString("mpId");
          if (mpId == null || mpId.equals("")) {
            mpId = "未知小程序ID";
          }

          objectNode.put("title", mpName + "-" + mpId);
          objectNode.put("id", key);
          objectNode.put("faviconUrl", objectValue.optString("mpIcon"));
          objectNode.put("devtoolsFrontendUrl", "chrome-devtools://devtools/bundled/js_app.html?experiments=true&v8only=true&ws=" + webSocketDebuggerUrl.substring(5));

          objectNode.put("webSocketDebuggerUrl", webSocketDebuggerUrl);
          objectNode.put("type", "node");
          objectNode.put("mpId", objectValue.optString("mpId"));
          objectNode.put("isGame", isDebugGame);
          // The upstream URL that this server itself connects to for the entry.
          objectNode.put("webSocketInnerUrl", buildWebSocketUrl(isDebugGame, debugPort));
          targets.put(objectNode);
        }
      } catch (JSONException e) {
        AppBrandLogger.e("DebugServer", e);
      }
    }

    // Assigned in one step, so readers see either the old list or the new one.
    targetListJson = targets.toString();
  }


  /**
   * Serves one accepted connection. A plain request is answered and the socket closed. An upgrade
   * keeps this thread for the whole DevTools session.
   */
  public class ClientThread extends Thread {
    public LocalSocket socket;

    public ClientThread(LocalSocket localSocket) {
      this.socket = localSocket;
    }

    @Override
    public void run() {
      try {
        DataInputStream dataInputStream = new DataInputStream(this.socket.getInputStream());
        DataOutputStream dataOutputStream = new DataOutputStream(this.socket.getOutputStream());
        // A single read of up to 1500 bytes is treated as the complete request head.
        byte[] buffer = new byte[1500];
        while (dataInputStream.read(buffer) != -1) {
          // Trim, then split on CRLF or LF; the first line is the request line, such as GET /json
          // HTTP/1.1.
          String[] lines = new String(buffer).trim().split("\\r?\\n");
          StringBuilder sb = new StringBuilder();
          String[] requestLine = lines[0].split(" ");
          int length = lines.length;
          String webSocketKey = "";
          String upgrade = "";
          // With no Connection header, the request takes the plain HTTP branch.
          String connection = "keep-alive";

          for (int index = 0; index < length; ++index) {

            String line = lines[index].trim();

            if (DebugServer.getContentLengthPattern().matcher(line).find()) {
              line.split(": ")[1].trim();
            } else if (DebugServer.getContentTypePattern().matcher(line).find()) {
              line.split(": ")[1].trim();
            } else if (DebugServer.getConnectionPattern().matcher(line).find()) {
              connection = line.split(": ")[1].trim();
            } else if (DebugServer.getHostPattern().matcher(line).find()) {
              // Stored globally, so the most recent client's Host wins.
              DebugServer.setHostAddress(line.split(": ")[1].trim());
            } else if (DebugServer.getUserAgentPattern().matcher(line).find()) {
              for (String part : line.split(": ")) {
                if (!part.equalsIgnoreCase("User-Agent:")) {
                  sb.append(part.trim());
                }
              }
            } else if (!DebugServer.getAcceptEncodingPattern().matcher(line).find()) {
              if (DebugServer.getUpgradePattern().matcher(line).find()) {
                // These split on the first colon, unlike the ": " splits above.
                upgrade = line.split(":")[1].trim();
              } else if (DebugServer.getWebSocketKeyPattern().matcher(line).find()) {
                webSocketKey = line.split(":")[1].trim();
              }
            } else {
              line.split(":")[1].trim();
            }
          }

          // 路由
          String path = requestLine[1];
          // 判断协议，websocket
          if (connection.toLowerCase().equals("upgrade") && upgrade.toLowerCase().equals("websocket")) {
            Matcher matcher = DebugServer.getAppPathPattern().matcher(path);
            AppBrandLogger.i("DebugServer", path);
            if (matcher.find()) {
              // The debug key that selects the debugInfos entry, the upstream socket and the
              // session set.
              final String group = matcher.group(1);
              JSONObject debugInfo = DebugServer.getDebugInfos().optJSONObject(group);

              // DevTools messages go upstream only while an upstream socket exists. sendFrame
              // writes already framed bytes straight to this client.
              DevToolsSession devToolsSession = new DevToolsSession(new DevToolsSession.SessionListener() {

                @Override
                public void onDisconnect(int code, String reason) {
                  AppBrandLogger.e("DebugServer", "onDisconnect", code, reason);
                }

                @Override
                public void onTextMessage(String message) {
                  AppBrandLogger.i("DebugServer", "from devtool", message);
                  WebSocket webSocket = (WebSocket) DebugServer.accessRemoteSockets(DebugServer.this).get(group);
                  if (webSocket != null) {
                    webSocket.send(message);
                  }
                }

                @Override
                public void onBinaryMessage(byte[] bytes) {
                  AppBrandLogger.i("DebugServer", "from devtool", Arrays.toString(bytes));
                  WebSocket webSocket = (WebSocket) DebugServer.accessRemoteSockets(DebugServer.this).get(group);
                  if (webSocket != null) {
                    webSocket.send(Arrays.toString(bytes));
                  }
                }

                @Override
                public void sendFrame(byte[] bytes) {
                  try {
                    dataOutputStream.write(bytes);
                    dataOutputStream.flush();
                  } catch (IOException e) {
                    AppBrandLogger.e("DebugServer", "sendFrame", e);
                  }
                }
              });

              // The session is registered before the upstream connect, so it receives messages as
              // soon as the socket opens.
              Set<DevToolsSession> set = (Set<DevToolsSession>) DebugServer.accessClientSessions(DebugServer.this).get(group);
              if (set == null) {
                set = Collections.newSetFromMap(new ConcurrentHashMap());
                DebugServer.accessClientSessions(DebugServer.this).put(group, set);
              }
              set.add(devToolsSession);

              // Only the first session for a key opens the upstream. With an unknown key nothing
              // connects, and no handshake follows unless a socket already exists.
              if (debugInfo != null && DebugServer.accessRemoteSockets(DebugServer.this).get(group) == null) {
                final Object lock = new Object();
                // A one-element array lets the anonymous listener set the flag that the wait below
                // checks.
                final boolean[] done = new boolean[1];
                final String webSocketUrl = DebugServer.accessBuildWebSocketUrl(DebugServer.this, debugInfo.optBoolean("isDebugGame"), debugInfo.optString("debugPort"));
                AppBrandLogger.i("DebugServer", "websocketUrl", webSocketUrl);
                OkHttpClient client = new OkHttpClient.Builder().build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(webSocketUrl);
                WebSocketListener listener = new WebSocketListener() {

                  @Override
                  public void onOpen(WebSocket webSocket, Response response) {
                    AppBrandLogger.i("DebugServer", webSocketUrl, "open");
                    // The socket is stored before notify, so the check after the wait sees it.
                    DebugServer.accessRemoteSockets(DebugServer.this).put(group, webSocket);
                    synchronized (lock) {
                      done[0] = true;
                      lock.notify();
                    }

                  }

                  @Override
                  public void onMessage(WebSocket webSocket, String message) {
                    AppBrandLogger.i("DebugServer", webSocketUrl, "to devtool", message);
                    // Sends each upstream text message to every session attached to this key.
                    Set sessions = (Set) DebugServer.accessClientSessions(DebugServer.this).get(group);
                    if (sessions != null) {
                      Iterator iterator = sessions.iterator();

                      while (iterator.hasNext()) {
                        DevToolsSession session = (DevToolsSession) iterator.next();
                        session.sendMessage(message);
                      }

                    }
                  }

                  @Override
                  public void onClosed(WebSocket webSocket, int code, String reason) {
                    // Removing the entry lets the next upgrade for this key open a fresh
                    // connection.
                    DebugServer.accessRemoteSockets(DebugServer.this).remove(group);
                    AppBrandLogger.e("DebugServer", webSocketUrl, "onClosed", code, reason);
                    synchronized (lock) {
                      done[0] = true;
                      lock.notify();
                    }

                  }

                  @Override
                  public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
                    DebugServer.accessRemoteSockets(DebugServer.this).remove(group);
                    AppBrandLogger.e("DebugServer", webSocketUrl, "onFailure", throwable);
                    synchronized (lock) {
                      done[0] = true;
                      lock.notify();
                    }

                  }
                };

                client.newWebSocket(requestBuilder.build(), listener);

                // Wait for completion, which may come before this wait
                synchronized (lock) {
                  // The loop covers spurious wakeups and the case where a callback fired before
                  // this thread started waiting.
                  while (!done[0]) {
                    lock.wait();
                  }
                }
              }

              // If connection established
              if (DebugServer.accessRemoteSockets(DebugServer.this).get(group) != null) {
                // Status 101 with the computed accept value; the extra CRLF below ends the header
                // block.
                String handshake = "HTTP/1.1 101 Switch Protocol\r\n" + "Upgrade: websocket\r\n" + "Connection: Upgrade\r\n" + "Sec-Websocket-Accept:" + DebugServer.createSecWebSocketAccept(DebugServer.this, webSocketKey) + "\r\n";
                PrintWriter writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(dataOutputStream)));
                writer.print(handshake);
                writer.print("\r\n");
                writer.flush();

                // Blocks while serving frames until the session ends. Afterward the session leaves
                // the set so broadcasts skip it; the upstream stays open for other sessions.
                devToolsSession.serve(dataInputStream);
                set.remove(devToolsSession);
              }
            }
          } else {
            // Routes on the hash, then confirms with equals, so a hash collision falls through to
            // the 404 branch.
            byte route = -1;
            switch (path.hashCode()) {
              case -1528491936:
                if (path.equals("/json/version")) {
                  route = 1;
                }
                break;
              case 46677399:
                if (path.equals("/json")) {
                  route = 0;
                }
            }

            switch (route) {
              case 0:
                // Rebuilt first so that the list uses the latest hostAddress.
                DebugServer.accessRefreshTargetList(DebugServer.this);
                String targetList = DebugServer.getTargetListJson();
                DebugServer.writeResponse(DebugServer.this, dataOutputStream, targetList, "200");
                break;
              case 1:
                String version = "{\"Browser\": \"MiniApp Debugger\", \"Protocol-Version\": \"1.3\"}";
                DebugServer.writeResponse(DebugServer.this, dataOutputStream, version, "200");
                break;
              default:
                DebugServer.writeResponse(DebugServer.this, dataOutputStream, "404 not found", "404");
            }

            // Plain requests end here, as the Connection: close header states.
            this.socket.close();
            return;
          }
        }
      } catch (Exception e) {
        AppBrandLogger.e("DebugServer", "client thread run", e);
      }

      // Reached when the read loop hits end of stream or an exception was logged.
      try {
        this.socket.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Accept loop; each allowed peer gets its own ClientThread, so a slow client cannot block later
   * accepts.
   */
  @Override
  public void run() {
    AppBrandLogger.i("DebugServer", "run");
    while (started) {
      try {
        LocalSocket socket = serverSocket.accept();
        // only this app, or the shell that adb forwards a DevTools client through, may connect
        int uid = socket.getPeerCredentials().getUid();
        // Any other uid is closed before anything is read from it.
        if (uid != android.os.Process.myUid() && uid != android.os.Process.SHELL_UID) {
          socket.close();
          continue;
        }
        new ClientThread(socket).start();
      } catch (SocketTimeoutException ignored) {
      } catch (Exception e) {
        AppBrandLogger.e("DebugServer", "accept socket", e);
      }
    }
    AppBrandLogger.i("DebugServer", "run end");
  }
}
