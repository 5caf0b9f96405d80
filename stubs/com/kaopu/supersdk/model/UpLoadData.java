/* Stand-in for the host SDK (com.kaopu.supersdk), which loads this adapter as a plug-in; not the real SDK. */
package com.kaopu.supersdk.model;

/** The game's role data, as the host hands it on. */
public class UpLoadData {
    private String serverID;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String roleCTime;
    private String roleLevelMTime;

    public UpLoadData(String serverID, String serverName, String roleId, String roleName, int roleLevel,
            String roleCTime, String roleLevelMTime) {
        this.serverID = serverID;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleCTime = roleCTime;
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }
}
