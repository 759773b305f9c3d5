/*
 * Holds one snapshot of the game's role as plain properties without checks.
 * LFQuickSDK.submitExtraData copies it field by field into the channel's role map. Each value
 * keeps its Java type there, so changing a field's type changes what the channel receives.
 */
package com.lf.sdk;

/**
 * The game's role data, submitted to the channel through LFUser.
 */
public class UserExtraData {

    /**
     * Passed through as an int; nothing here gives it a meaning or checks its range.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * A String, so the role map carries e.g. "30" rather than the number 30.
     */
    private String roleLevel;
    private String serverID;
    private String serverName;
    /**
     * moneyNum, vipLevel and rolePower reach the role map as Integer values.
     */
    private int moneyNum;
    private int vipLevel;
    private String partyName;
    /**
     * Both times are longs and reach the role map as Long values; JobsTest expects e.g.
     * 1700000000L there.
     */
    private long roleCreateTime;
    private int rolePower;
    private long roleLevelUpTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int getRolePower() {
        return rolePower;
    }

    public void setRolePower(int rolePower) {
        this.rolePower = rolePower;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }
}
