package org.cocos2dx.lua;

public class AppInfo {
    /**
     * Id of the Lua function that receives the device location.
     */
    public static int GameDataManager_permission_FunId;
}
