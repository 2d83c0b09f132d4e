/*
 * A plain mutable holder, filled by WorkRequestUtils.getConnection and written back with
 * saveConnection. Null and zero are what getConnection yields when nothing was saved.
 */
package com.agmk.practismart.practi_smart.model;

/** The backend this phone serves: its web server (serverPort) and SMS server (smsPort), and the link's state. */
public final class ServerConnection {
    public String serverName;
    public String emailAddress;
    public String regId;
    public int serverPort;
    public int smsPort;
    public int numberOfSMSesSentToday;
    public boolean isConnectionAlive;
    public long lastCommunicationAt;
}
